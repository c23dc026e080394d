/*
 * Keeps one app-wide Menu list in memory so screens can share it; getInstance creates the holder
 * lazily, and getMenus returns null until setMenus runs.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Menu;

import java.util.ArrayList;

public class MenuListManager {

    private static MenuListManager instance;
    private Context mContext;

    public static MenuListManager getInstance(){
        if (instance == null) {
            instance = new MenuListManager();
        }
        return instance;
    }

    private ArrayList<Menu> menus;

    public ArrayList<Menu> getMenus() {
        return menus;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    private MenuListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}
