/*
 * Keeps one app-wide list of CarInsurance objects in memory so screens can share it; getInstance
 * creates the holder on first use, and the list stays null until setMenus is called.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.CarInsurance;

import java.util.ArrayList;

public class CarInsuranceListManager {

    private static CarInsuranceListManager instance;
    private Context mContext;

    public static CarInsuranceListManager getInstance(){
        if (instance == null) {
            instance = new CarInsuranceListManager();
        }
        return instance;
    }

    private ArrayList<CarInsurance> carInsurances;

    public ArrayList<CarInsurance> getCarInsurances() {
        return carInsurances;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show through
     * getCarInsurances.
     */
    public void setMenus(ArrayList<CarInsurance> carInsurances) {
        this.carInsurances = carInsurances;
    }

    private CarInsuranceListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}
