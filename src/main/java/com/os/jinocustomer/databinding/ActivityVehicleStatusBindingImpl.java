/*
 * Concrete binding for activity_vehicle_status that finds the layout's views in one pass and hands
 * them to the parent's constructor. A static table maps 46 view ids to slots 1 through 46, and
 * slot 0 holds the root; mapBindings fills a 47-entry array by those slots, and the private
 * constructor casts each entry to the type of the matching parent parameter. There are no
 * variables or observed fields, so the rebind cycle only moves mDirtyFlags: it starts as all ones,
 * invalidateAll sets it to 1 and asks for a rebind, and executeBindings resets it to 0.
 */
package com.os.jinocustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.os.jinocustomer.R;

public class ActivityVehicleStatusBindingImpl extends ActivityVehicleStatusBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view id to array slot. Example: R.id.view_pager maps to 8, and the constructor reads
     * bindings[8] and casts it to ViewPager.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        // Slot 2 (action_bar_back) is the argument the constructor passes as toggleIcon.
        sViewsWithIds.put(R.id.action_bar_back, 2);
        sViewsWithIds.put(R.id.imvNotification, 3);
        sViewsWithIds.put(R.id.fl_notification, 4);
        sViewsWithIds.put(R.id.imvEdit, 5);
        sViewsWithIds.put(R.id.singleCount, 6);
        sViewsWithIds.put(R.id.relViewPager, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.img_vechile, 9);
        sViewsWithIds.put(R.id.tv_make_name, 10);
        sViewsWithIds.put(R.id.tv_model_name, 11);
        sViewsWithIds.put(R.id.tv_country_name, 12);
        sViewsWithIds.put(R.id.btnLeftCurrent, 13);
        sViewsWithIds.put(R.id.btnRightCurrent, 14);
        sViewsWithIds.put(R.id.carLogo1, 15);
        sViewsWithIds.put(R.id.relCarRegistration, 16);
        sViewsWithIds.put(R.id.rlrelCarRegistration, 17);
        sViewsWithIds.put(R.id.imvRegistration, 18);
        sViewsWithIds.put(R.id.tvDateCarRegistration, 19);
        // The view with id TextView lands in slot 20 and becomes the first constructor argument.
        sViewsWithIds.put(R.id.TextView, 20);
        sViewsWithIds.put(R.id.relDaysAgo, 21);
        sViewsWithIds.put(R.id.rlLastTimeWashed, 22);
        sViewsWithIds.put(R.id.tv_last_washed, 23);
        sViewsWithIds.put(R.id.ago, 24);
        sViewsWithIds.put(R.id.lastTimeWash, 25);
        sViewsWithIds.put(R.id.relInsuranceExpiry, 26);
        sViewsWithIds.put(R.id.rlrelInsuranceExpiry, 27);
        sViewsWithIds.put(R.id.car, 28);
        sViewsWithIds.put(R.id.tvDaterlrelInsuranceExpiry, 29);
        sViewsWithIds.put(R.id.TextView2, 30);
        sViewsWithIds.put(R.id.relTireManuFactured, 31);
        sViewsWithIds.put(R.id.rlrelTireManuFactured, 32);
        sViewsWithIds.put(R.id.imvTireMenufecture, 33);
        sViewsWithIds.put(R.id.tvDaterlrelTireManuFactured, 34);
        sViewsWithIds.put(R.id.txtTireManuFactured, 35);
        sViewsWithIds.put(R.id.relBattery, 36);
        sViewsWithIds.put(R.id.rlrelBattery, 37);
        sViewsWithIds.put(R.id.imvBattory, 38);
        sViewsWithIds.put(R.id.tvBattery, 39);
        sViewsWithIds.put(R.id.txtBattory, 40);
        sViewsWithIds.put(R.id.relFrontRight, 41);
        sViewsWithIds.put(R.id.rlrelFrontRight, 42);
        sViewsWithIds.put(R.id.tvFrontRight, 43);
        sViewsWithIds.put(R.id.pressure, 44);
        sViewsWithIds.put(R.id.btn_WashNow, 45);
        sViewsWithIds.put(R.id.btnEditVehicle, 46);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 47 is the array size: slots 1 to 46 from the table plus slot 0 for the root. Adding a view
     * needs a new slot and a larger count.
     */
    public ActivityVehicleStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields, which matches onFieldChange never handling a change.
     */
    private ActivityVehicleStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the XML view type; a layout view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[46]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[45]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[44]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        // Slot 0 is the layout root; clearing its tag drops the marker mapBindings used to find
        // it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Same lock as hasPendingBindings and executeBindings, so reads and writes of mDirtyFlags
        // do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored; every id and value is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
