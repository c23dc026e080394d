/*
 * Holds one car shown to the user: an int image id, a model name, a chassis number and a chassis
 * photo string. All of them are set through the constructor or setters with no checks, and none
 * are derived. It is Serializable so a whole instance can be passed along.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

public class MyCar implements Serializable {

    /**
     * A plain int, unlike the other fields, so it can never be null.
     */
    private int imageId;
    private String carModel;
    private String chassisNumber;
    private String chassisPhoto;

    public MyCar(int imageId, String carModel, String chassisNumber, String chassisPhoto) {
        this.imageId = imageId;
        this.carModel = carModel;
        this.chassisNumber = chassisNumber;
        this.chassisPhoto = chassisPhoto;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getChassisPhoto() {
        return chassisPhoto;
    }

    public void setChassisPhoto(String chassisPhoto) {
        this.chassisPhoto = chassisPhoto;
    }

}
