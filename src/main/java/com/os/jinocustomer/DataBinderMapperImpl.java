/*
 * Tells the data-binding runtime how to turn the one bound layout's inflated root view into its
 * binding object. That is done by checking the layout id together with the tag on the root view.
 * Every other layout id, multi-view request and BR id returns null or 0, so the runtime treats
 * them as unknown here.
 */
package com.os.jinocustomer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.os.jinocustomer.databinding.ActivityVehicleStatusBindingImpl;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it: the one bound
 * layout, activity_vehicle_status, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_vehicle_status) {
            // The root view of this layout must carry this exact tag. A view from a different
            // layout variant, or one with no tag, reaches the throw below.
            if ("layout/activity_vehicle_status_0".equals(view.getTag())) {
                return new ActivityVehicleStatusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_vehicle_status is invalid. Received: " + view.getTag());
        }
        // null tells the runtime that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverses the tag check, so an unknown or null tag maps to 0, meaning no layout.
        return "layout/activity_vehicle_status_0".equals(tag) ? R.layout.activity_vehicle_status : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
