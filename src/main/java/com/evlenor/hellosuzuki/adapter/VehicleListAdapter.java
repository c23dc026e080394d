/*
 * Lists a fixed set of six vehicles, pairing each name in vehicleArray with the drawable at the
 * same index in carArray. Even rows use VehicleListItemLeft and odd rows use VehicleListItemRight,
 * so the two layouts alternate down the list.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.view.VehicleListItemLeft;
import com.evlenor.hellosuzuki.view.VehicleListItemRight;

public class VehicleListAdapter extends BaseAdapter {

    /**
     * Index-matched with carArray; the 6 returned by getCount must equal the length of both
     * arrays.
     */
    String[] vehicleArray = { "SWIFT", "CIAZ", "CELERIO", "ERTIGA", "CARRY", "OTHER" } ;
    int[] carArray = {
            R.drawable.suzuki_swift,
            R.drawable.suzuki_ciaz,
            R.drawable.suzuki_celerio,
            R.drawable.suzuki_ertiga,
            R.drawable.suzuki_carry,
            R.drawable.suzuki_other
    } ;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2 and 4 give type 0, and 1, 3 and 5 give type 1. With two view types, the
        // list only recycles a view into a row of the same type, which keeps the casts in getView
        // valid.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int i) {
        // No item objects exist; getView builds each row from the arrays by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Position 3 is odd, for example, so it skips this branch and gets a right-hand row
        // showing vehicleArray[3] with carArray[3].
        if (getItemViewType(i) == 0) {
            VehicleListItemLeft vehicleListItem = view != null ? (VehicleListItemLeft) view : new VehicleListItemLeft(viewGroup.getContext());
            vehicleListItem.setVehicleText(vehicleArray[i]);
            vehicleListItem.setVehicleImage(carArray[i]);
            return vehicleListItem;
        }

        VehicleListItemRight vehicleListItem = view != null ? (VehicleListItemRight) view : new VehicleListItemRight(viewGroup.getContext());
        vehicleListItem.setVehicleText(vehicleArray[i]);
        vehicleListItem.setVehicleImage(carArray[i]);
        return vehicleListItem;
    }
}
