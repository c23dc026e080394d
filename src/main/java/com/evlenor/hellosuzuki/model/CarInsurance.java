package com.evlenor.hellosuzuki.model;

/**
 * One insurer row: a logo drawable id, the insurer's name, its claim phone number and web page
 * (empty when it has none).
 */
public class CarInsurance {

    private int imageName;
    private String text;
    private String phone;
    private String web;

    public CarInsurance(int imageName, String text, String phone, String web) {
        this.imageName = imageName;
        this.text = text;
        this.phone = phone;
        this.web = web;
    }

    /**
     * The drawable resource id of the insurer's logo.
     */
    public int getImageName() {
        return imageName;
    }

    public String getText() {
        return text;
    }
}
