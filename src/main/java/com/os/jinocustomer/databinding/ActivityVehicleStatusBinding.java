/*
 * Holds typed references to the views of the activity_vehicle_status layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Each factory without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil's default component. The twins hand R.layout.activity_vehicle_status to
 * ViewDataBinding.inflateInternal or to the inherited bind, which return the concrete binding for
 * that layout. The class is abstract: a subclass passes every view to the protected constructor,
 * which stores each in a final field, so the references are set once and cannot be reassigned.
 */
package com.os.jinocustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.os.jinocustomer.R;

public abstract class ActivityVehicleStatusBinding extends ViewDataBinding {
  /**
   * Used as a simple name in an expression, TextView means this field rather than the widget
   * class, because Java picks a variable over a type when a name could be either.
   */
  @NonNull
  public final TextView TextView;

  @NonNull
  public final TextView TextView2;

  /**
   * The action bar is held as a CardView, so callers get card methods without casting.
   */
  @NonNull
  public final CardView actionBar;

  @NonNull
  public final TextView ago;

  @NonNull
  public final Button btnEditVehicle;

  @NonNull
  public final ImageView btnLeftCurrent;

  @NonNull
  public final ImageView btnRightCurrent;

  @NonNull
  public final Button btnWashNow;

  @NonNull
  public final ImageView car;

  @NonNull
  public final LinearLayout carLogo1;

  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final ImageView imgVechile;

  @NonNull
  public final ImageView imvBattory;

  @NonNull
  public final ImageView imvEdit;

  @NonNull
  public final ImageView imvNotification;

  @NonNull
  public final ImageView imvRegistration;

  @NonNull
  public final ImageView imvTireMenufecture;

  @NonNull
  public final TextView lastTimeWash;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final RelativeLayout relBattery;

  @NonNull
  public final RelativeLayout relCarRegistration;

  @NonNull
  public final RelativeLayout relDaysAgo;

  @NonNull
  public final RelativeLayout relFrontRight;

  @NonNull
  public final RelativeLayout relInsuranceExpiry;

  @NonNull
  public final RelativeLayout relTireManuFactured;

  /**
   * Container of the pager below; distinct from the viewPager field itself.
   */
  @NonNull
  public final RelativeLayout relViewPager;

  @NonNull
  public final RelativeLayout rlLastTimeWashed;

  @NonNull
  public final RelativeLayout rlrelBattery;

  @NonNull
  public final RelativeLayout rlrelCarRegistration;

  @NonNull
  public final RelativeLayout rlrelFrontRight;

  @NonNull
  public final RelativeLayout rlrelInsuranceExpiry;

  @NonNull
  public final RelativeLayout rlrelTireManuFactured;

  @NonNull
  public final TextView singleCount;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvDateCarRegistration;

  @NonNull
  public final TextView tvDaterlrelInsuranceExpiry;

  @NonNull
  public final TextView tvDaterlrelTireManuFactured;

  @NonNull
  public final TextView tvFrontRight;

  @NonNull
  public final TextView tvLastWashed;

  @NonNull
  public final TextView tvMakeName;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView txtBattory;

  @NonNull
  public final TextView txtTireManuFactured;

  /**
   * The only ViewPager here; callers attach its adapter themselves, as no field or method of this
   * class does.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Many parameters share a type, so swapping two TextView or RelativeLayout arguments still
   * compiles and silently binds the wrong view to a field; the subclass must pass them in exactly
   * this order.
   */
  protected ActivityVehicleStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TextView, TextView TextView2, CardView actionBar, TextView ago, Button btnEditVehicle,
      ImageView btnLeftCurrent, ImageView btnRightCurrent, Button btnWashNow, ImageView car,
      LinearLayout carLogo1, FrameLayout flNotification, ImageView imgVechile, ImageView imvBattory,
      ImageView imvEdit, ImageView imvNotification, ImageView imvRegistration,
      ImageView imvTireMenufecture, TextView lastTimeWash, TextView pressure,
      RelativeLayout relBattery, RelativeLayout relCarRegistration, RelativeLayout relDaysAgo,
      RelativeLayout relFrontRight, RelativeLayout relInsuranceExpiry,
      RelativeLayout relTireManuFactured, RelativeLayout relViewPager,
      RelativeLayout rlLastTimeWashed, RelativeLayout rlrelBattery,
      RelativeLayout rlrelCarRegistration, RelativeLayout rlrelFrontRight,
      RelativeLayout rlrelInsuranceExpiry, RelativeLayout rlrelTireManuFactured,
      TextView singleCount, ImageView toggleIcon, TextView tvBattery, TextView tvCountryName,
      TextView tvDateCarRegistration, TextView tvDaterlrelInsuranceExpiry,
      TextView tvDaterlrelTireManuFactured, TextView tvFrontRight, TextView tvLastWashed,
      TextView tvMakeName, TextView tvModelName, TextView txtBattory, TextView txtTireManuFactured,
      ViewPager viewPager) {
    // Must run first; the parent keeps the component, the root view and the count of observable
    // fields, which the subclass sets to zero.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference; the view objects are shared with the inflated hierarchy,
    // not duplicated.
    this.TextView = TextView;
    this.TextView2 = TextView2;
    this.actionBar = actionBar;
    this.ago = ago;
    this.btnEditVehicle = btnEditVehicle;
    this.btnLeftCurrent = btnLeftCurrent;
    this.btnRightCurrent = btnRightCurrent;
    this.btnWashNow = btnWashNow;
    this.car = car;
    this.carLogo1 = carLogo1;
    this.flNotification = flNotification;
    this.imgVechile = imgVechile;
    this.imvBattory = imvBattory;
    this.imvEdit = imvEdit;
    this.imvNotification = imvNotification;
    this.imvRegistration = imvRegistration;
    this.imvTireMenufecture = imvTireMenufecture;
    this.lastTimeWash = lastTimeWash;
    this.pressure = pressure;
    this.relBattery = relBattery;
    this.relCarRegistration = relCarRegistration;
    this.relDaysAgo = relDaysAgo;
    this.relFrontRight = relFrontRight;
    this.relInsuranceExpiry = relInsuranceExpiry;
    this.relTireManuFactured = relTireManuFactured;
    this.relViewPager = relViewPager;
    this.rlLastTimeWashed = rlLastTimeWashed;
    this.rlrelBattery = rlrelBattery;
    this.rlrelCarRegistration = rlrelCarRegistration;
    this.rlrelFrontRight = rlrelFrontRight;
    this.rlrelInsuranceExpiry = rlrelInsuranceExpiry;
    this.rlrelTireManuFactured = rlrelTireManuFactured;
    this.singleCount = singleCount;
    this.toggleIcon = toggleIcon;
    this.tvBattery = tvBattery;
    this.tvCountryName = tvCountryName;
    this.tvDateCarRegistration = tvDateCarRegistration;
    this.tvDaterlrelInsuranceExpiry = tvDaterlrelInsuranceExpiry;
    this.tvDaterlrelTireManuFactured = tvDaterlrelTireManuFactured;
    this.tvFrontRight = tvFrontRight;
    this.tvLastWashed = tvLastWashed;
    this.tvMakeName = tvMakeName;
    this.tvModelName = tvModelName;
    this.txtBattory = txtBattory;
    this.txtTireManuFactured = txtTireManuFactured;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters, and the caller adds the view later.
   */
  @NonNull
  public static ActivityVehicleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityVehicleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated; the cast to this type relies on that layout
    // mapping to this binding.
    return ViewDataBinding.<ActivityVehicleStatusBinding>inflateInternal(inflater, R.layout.activity_vehicle_status, root, attachToRoot, component);
  }

  /**
   * For views with no parent yet, such as an activity's content view.
   */
  @NonNull
  public static ActivityVehicleStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityVehicleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout_ attributes of the XML root are not resolved
    // against any parent.
    return ViewDataBinding.<ActivityVehicleStatusBinding>inflateInternal(inflater, R.layout.activity_vehicle_status, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from activity_vehicle_status, or the
   * inherited lookup cannot produce this binding.
   */
  public static ActivityVehicleStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityVehicleStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, hence the cast; it looks up the binding class by
    // the layout id given here.
    return (ActivityVehicleStatusBinding)bind(component, view, R.layout.activity_vehicle_status);
  }
}
