/*
 * Exposes the five TextViews of the view_torplant_fly_check_param layout as final fields under a
 * LinearLayout root. The inflate overloads create the view tree and pass it to bind, which looks
 * up the five IDs in order and builds the binding only when all are found. Instances cannot be
 * made any other way, so no field is ever null.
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

public final class ViewTorplantFlyCheckParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFlyTime;

  @NonNull
  public final TextView tvHomeNumber;

  @NonNull
  public final TextView tvPhotoNumber;

  @NonNull
  public final TextView tvTotalDistance;

  private ViewTorplantFlyCheckParamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDistance, @NonNull TextView tvFlyTime, @NonNull TextView tvHomeNumber,
      @NonNull TextView tvPhotoNumber, @NonNull TextView tvTotalDistance) {
    this.rootView = rootView;
    this.tvDistance = tvDistance;
    this.tvFlyTime = tvFlyTime;
    this.tvHomeNumber = tvHomeNumber;
    this.tvPhotoNumber = tvPhotoNumber;
    this.tvTotalDistance = tvTotalDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTorplantFlyCheckParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTorplantFlyCheckParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent supplies only layout params until the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_torplant_fly_check_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTorplantFlyCheckParamBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go tvDistance, tvFlyTime, tvHomeNumber, tvPhotoNumber, tvTotalDistance; if, say,
      // tvHomeNumber and tvTotalDistance are both absent, id holds tvHomeNumber when the block
      // exits, and only that one is reported.
      id = R.id.tvDistance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvFlyTime;
      TextView tvFlyTime = rootView.findViewById(id);
      if (tvFlyTime == null) {
        break missingId;
      }

      id = R.id.tvHomeNumber;
      TextView tvHomeNumber = rootView.findViewById(id);
      if (tvHomeNumber == null) {
        break missingId;
      }

      id = R.id.tvPhotoNumber;
      TextView tvPhotoNumber = rootView.findViewById(id);
      if (tvPhotoNumber == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = rootView.findViewById(id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewTorplantFlyCheckParamBinding((LinearLayout) rootView, tvDistance, tvFlyTime,
          tvHomeNumber, tvPhotoNumber, tvTotalDistance);
    }
    // Reached only after a break, with id still holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
