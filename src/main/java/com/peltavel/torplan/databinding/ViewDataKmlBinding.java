/*
 * Binds the view_data_kml layout, exposing its FrameLayout container and TabLayout as fields, with
 * a LinearLayout as root. inflate builds the tree and defers to bind, which checks that both
 * children exist before it constructs the binding; a missing one ends in an exception that names
 * its ID.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.torplan.R;

public final class ViewDataKmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fbPowerData;

  @NonNull
  public final TabLayout tabTypeSwitch;

  private ViewDataKmlBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fbPowerData,
      @NonNull TabLayout tabTypeSwitch) {
    this.rootView = rootView;
    this.fbPowerData = fbPowerData;
    this.tabTypeSwitch = tabTypeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataKmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so parent is used only for layout params and
    // the returned view stays the layout root.
    View root = inflater.inflate(R.layout.view_data_kml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataKmlBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The ID is fb_power_data while the field is fbPowerData; renaming either side breaks this
      // lookup.
      id = R.id.fb_power_data;
      // The result is assigned to FrameLayout, so a view with this ID of an unrelated type throws
      // ClassCastException instead of reaching the null check.
      FrameLayout fbPowerData = rootView.findViewById(id);
      if (fbPowerData == null) {
        break missingId;
      }

      id = R.id.tabTypeSwitch;
      TabLayout tabTypeSwitch = rootView.findViewById(id);
      if (tabTypeSwitch == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element.
      return new ViewDataKmlBinding((LinearLayout) rootView, fbPowerData, tabTypeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
