/*
 * Lazily creates one shared instance on the first getInstance call; its constructor reads a
 * Context from Contextor, and the class offers nothing else.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

public class SingletonTemplate {
    private static SingletonTemplate instance = null;
    private Context mContext;

    public static SingletonTemplate getInstance() {
        if(instance == null) {
            instance = new SingletonTemplate();
        }
        return instance;
    }
    private SingletonTemplate() {
        mContext = Contextor.getInstance().getContext();
    }
}
