/*
 * Keeps one app-wide MyCar list in memory for sharing between screens; the holder is created on
 * the first getInstance call, and the list is null until setMyCars stores one.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.MyCar;

import java.util.ArrayList;

public class MyCarListManager {

    private static MyCarListManager instance;
    private Context mContext;

    public static MyCarListManager getInstance(){
        if (instance == null) {
            instance = new MyCarListManager();
        }
        return instance;
    }

    private ArrayList<MyCar> mycars;

    public ArrayList<MyCar> getMyCars() {
        return mycars;
    }

    /**
     * Stores the caller's list itself, so its later changes show through getMyCars.
     */
    public void setMyCars(ArrayList<MyCar> mycars) {
        this.mycars = mycars;
    }

    private MyCarListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}
