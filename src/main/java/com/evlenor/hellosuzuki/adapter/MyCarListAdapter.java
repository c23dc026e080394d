/*
 * Shows the cars held by the MyCarListManager singleton as MyCarListItem rows of car image, model
 * and chassis number, reading the manager's list on every call.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.MyCarListManager;
import com.evlenor.hellosuzuki.model.MyCar;
import com.evlenor.hellosuzuki.view.MyCarListItem;

public class MyCarListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return MyCarListManager.getInstance().getMyCars() == null
                ? 0
                : MyCarListManager.getInstance().getMyCars().size();
    }

    @Override
    public Object getItem(int position) {
        return MyCarListManager.getInstance().getMyCars().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCarListItem view = null;
        if (convertView != null) {
            view = (MyCarListItem) convertView;
        } else {
            view = new MyCarListItem(parent.getContext());
        }

        // Reads the manager's list directly; for a valid position this is the same element getItem
        // returns.
        MyCar car = MyCarListManager.getInstance().getMyCars().get(position);
        view.setIvCar(car.getImageId());
        view.setTvCarModel(car.getCarModel());
        view.setTvChassisNumber(car.getChassisNumber());
        return view;
    }
}
