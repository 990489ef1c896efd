/*
 * Inflates or wraps the fragemnt_power_set layout and keeps typed references to its LinearLayout
 * root, one MySeekBar, one CustomSwitchButton and three TextViews. Both inflate overloads end in
 * bind, which can also be called on a tree that already exists. bind resolves every child once, so
 * callers read the public final fields instead of searching the tree again.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.torplan.R;
import com.peltavel.torplan.widget.MySeekBar;

public final class FragemntPowerSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MySeekBar mySeekPowerAlert;

  @NonNull
  public final CustomSwitchButton switchSmartBack;

  @NonNull
  public final TextView tvAirPower;

  @NonNull
  public final TextView tvFlyTemp;

  @NonNull
  public final TextView tvLowerAlertValue;

  private FragemntPowerSetBinding(@NonNull LinearLayout rootView,
      @NonNull MySeekBar mySeekPowerAlert, @NonNull CustomSwitchButton switchSmartBack,
      @NonNull TextView tvAirPower, @NonNull TextView tvFlyTemp,
      @NonNull TextView tvLowerAlertValue) {
    this.rootView = rootView;
    this.mySeekPowerAlert = mySeekPowerAlert;
    this.switchSmartBack = switchSmartBack;
    this.tvAirPower = tvAirPower;
    this.tvFlyTemp = tvFlyTemp;
    this.tvLowerAlertValue = tvLowerAlertValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntPowerSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntPowerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent; attaching happens separately below, so attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragemnt_power_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntPowerSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first null; id always holds the last id
    // tried, so if mySeekPowerAlert is found but switch_smart_back is not, the error names
    // switch_smart_back even when later views are missing too.
    missingId: {
      id = R.id.mySeekPowerAlert;
      MySeekBar mySeekPowerAlert = rootView.findViewById(id);
      if (mySeekPowerAlert == null) {
        break missingId;
      }

      id = R.id.switch_smart_back;
      CustomSwitchButton switchSmartBack = rootView.findViewById(id);
      if (switchSmartBack == null) {
        break missingId;
      }

      id = R.id.tvAirPower;
      TextView tvAirPower = rootView.findViewById(id);
      if (tvAirPower == null) {
        break missingId;
      }

      id = R.id.tvFlyTemp;
      TextView tvFlyTemp = rootView.findViewById(id);
      if (tvFlyTemp == null) {
        break missingId;
      }

      id = R.id.tvLowerAlertValue;
      TextView tvLowerAlertValue = rootView.findViewById(id);
      if (tvLowerAlertValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose root is any other type throws
      // ClassCastException here.
      return new FragemntPowerSetBinding((LinearLayout) rootView, mySeekPowerAlert, switchSmartBack,
          tvAirPower, tvFlyTemp, tvLowerAlertValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
