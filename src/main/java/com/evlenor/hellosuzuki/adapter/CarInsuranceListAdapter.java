/*
 * Shows the CarInsuranceListManager singleton's list as CarInsuranceListItem rows, each an image
 * and a text taken from one CarInsurance, reading the list from the manager on every call.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.CarInsuranceListManager;
import com.evlenor.hellosuzuki.model.CarInsurance;
import com.evlenor.hellosuzuki.view.CarInsuranceListItem;

public class CarInsuranceListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return CarInsuranceListManager.getInstance().getCarInsurances() == null
                ? 0
                : CarInsuranceListManager.getInstance().getCarInsurances().size();
    }

    @Override
    public Object getItem(int position) {
        return CarInsuranceListManager.getInstance().getCarInsurances().get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInsuranceListItem view = null;
        if (convertView != null) {
            view = (CarInsuranceListItem) convertView;
        } else {
            view = new CarInsuranceListItem(parent.getContext());
        }

        // Reads the manager's list directly instead of through getItem; both give the same element
        // for a position.
        CarInsurance insurance = CarInsuranceListManager.getInstance().getCarInsurances().get(position);
        view.setIvMenu(insurance.getImageName());
        view.setTvMenu(insurance.getText());
        return view;
    }
}
