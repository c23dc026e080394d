/*
 * Wraps a list of UserMyCar records in a single data field, null until set.
 */
package com.evlenor.hellosuzuki.model;

import java.util.List;

public class UserMyCarCollection {

    private List<UserMyCar> data;

    public List<UserMyCar> getData() {
        return data;
    }

    public void setData(List<UserMyCar> data) {
        this.data = data;
    }

}
