/*
 * Binds the view_tor_turm_mode layout, whose LinearLayout root holds two TextViews,
 * tvPointTurnModel and tvPointXT. Both inflate overloads funnel into bind, which looks up each
 * child in declaration order and builds the binding only when both are present.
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

import com.peltavel.torplan.R;

public final class ViewTorTurmModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPointTurnModel;

  @NonNull
  public final TextView tvPointXT;

  private ViewTorTurmModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPointTurnModel, @NonNull TextView tvPointXT) {
    this.rootView = rootView;
    this.tvPointTurnModel = tvPointTurnModel;
    this.tvPointXT = tvPointXT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTorTurmModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTorTurmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps root as the inflated layout's own
    // top view.
    View root = inflater.inflate(R.layout.view_tor_turm_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTorTurmModeBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which ID is reported: if both views are missing, the message names
      // tvPointTurnModel.
      id = R.id.tvPointTurnModel;
      TextView tvPointTurnModel = rootView.findViewById(id);
      if (tvPointTurnModel == null) {
        break missingId;
      }

      id = R.id.tvPointXT;
      TextView tvPointXT = rootView.findViewById(id);
      if (tvPointXT == null) {
        break missingId;
      }

      // Requires a LinearLayout at the layout's top, otherwise ClassCastException.
      return new ViewTorTurmModeBinding((LinearLayout) rootView, tvPointTurnModel, tvPointXT);
    }
    // The numeric id is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
