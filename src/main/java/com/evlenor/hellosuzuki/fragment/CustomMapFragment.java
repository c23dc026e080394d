package com.evlenor.hellosuzuki.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;
import com.evlenor.hellosuzuki.view.MapWrapperLayout;

/**
 * Map fragment whose map view sits inside a MapWrapperLayout, so the screen can watch touches on
 * the map (for example to follow a drag of the camera).
 */
public class CustomMapFragment extends MapFragment {

    private MapWrapperLayout mMapWrapperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View originalView = super.onCreateView(inflater, container, savedInstanceState);
        mMapWrapperLayout = new MapWrapperLayout(getActivity());
        mMapWrapperLayout.addView(originalView);
        return mMapWrapperLayout;
    }

    /**
     * Call once the view exists (after the layout holding this fragment has been set).
     */
    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mMapWrapperLayout.setOnDragListener(onDragListener);
    }
}
