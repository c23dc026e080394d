package com.evlenor.hellosuzuki.manager;

import android.content.Context;

/**
 * Holds the application context for the manager singletons, which read it once when they are
 * created. init must run before the first manager is used (MainApplication.onCreate does it).
 */
public class Contextor {

    private static Contextor instance;
    private Context mContext;

    public static Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return instance;
    }

    private Contextor() {
    }

    /**
     * Keeps the application context, never an activity, so nothing short-lived is held.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
