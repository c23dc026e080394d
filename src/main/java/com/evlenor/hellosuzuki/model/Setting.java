package com.evlenor.hellosuzuki.model;

/**
 * One row of the settings tab: a drawable resource id and its label.
 */
public class Setting {

    private int imageName;
    private String text;

    public Setting(int imageName, String text) {
        this.imageName = imageName;
        this.text = text;
    }

    /**
     * The drawable resource id of the row's icon.
     */
    public int getImageName() {
        return imageName;
    }

    public String getText() {
        return text;
    }
}
