/*
 * Shares one settings list across the app: getInstance creates the single instance on its first
 * call, and the constructor then reads the context from Contextor, so Contextor.init must run
 * before that first call.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Setting;

import java.util.ArrayList;

/**
 * Lazy singleton that holds the caller's list by reference. getSettings returns null until
 * setSettings is called.
 */
public class SettingsListManager {

    private static SettingsListManager instance;
    private Context mContext;

    public static SettingsListManager getInstance(){
        if (instance == null) {
            instance = new SettingsListManager();
        }
        return instance;
    }

    private ArrayList<Setting> settings;

    public ArrayList<Setting> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<Setting> settings) {
        this.settings = settings;
    }

    private SettingsListManager() {
        // The context is read only once, so a later Contextor.init does not change the value this
        // instance holds.
        mContext = Contextor.getInstance().getContext();
    }

}
