/*
 * Gives typed access to the item_tor_fly_log_view layout: a LinearLayout root with seven required
 * TextViews. inflate creates the tree and hands the root to bind, which resolves the seven IDs in
 * a fixed order and passes them to the private constructor. Callers then read the fields directly,
 * so lookups happen once per binding, not on each access.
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

public final class ItemTorFlyLogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAirRoute;

  @NonNull
  public final TextView tvCompletedStatus;

  @NonNull
  public final TextView tvFlyDistance;

  @NonNull
  public final TextView tvFlyTime;

  @NonNull
  public final TextView tvPatrolType;

  @NonNull
  public final TextView tvTakeTime;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Reached only from bind after all seven lookups succeeded, so each field refers to a non-null
   * view.
   */
  private ItemTorFlyLogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAirRoute,
      @NonNull TextView tvCompletedStatus, @NonNull TextView tvFlyDistance,
      @NonNull TextView tvFlyTime, @NonNull TextView tvPatrolType, @NonNull TextView tvTakeTime,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.tvAirRoute = tvAirRoute;
    this.tvCompletedStatus = tvCompletedStatus;
    this.tvFlyDistance = tvFlyDistance;
    this.tvFlyTime = tvFlyTime;
    this.tvPatrolType = tvPatrolType;
    this.tvTakeTime = tvTakeTime;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTorFlyLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTorFlyLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root; attaching here is
    // always off and is done separately below.
    View root = inflater.inflate(R.layout.item_tor_fly_log_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTorFlyLogViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // With seven checks in a row, a root missing only tvTaskName does six successful lookups
    // before breaking, and the exception then names tvTaskName.
    missingId: {
      id = R.id.tvAirRoute;
      TextView tvAirRoute = rootView.findViewById(id);
      if (tvAirRoute == null) {
        break missingId;
      }

      id = R.id.tvCompletedStatus;
      TextView tvCompletedStatus = rootView.findViewById(id);
      if (tvCompletedStatus == null) {
        break missingId;
      }

      id = R.id.tvFlyDistance;
      TextView tvFlyDistance = rootView.findViewById(id);
      if (tvFlyDistance == null) {
        break missingId;
      }

      id = R.id.tvFlyTime;
      TextView tvFlyTime = rootView.findViewById(id);
      if (tvFlyTime == null) {
        break missingId;
      }

      id = R.id.tvPatrolType;
      TextView tvPatrolType = rootView.findViewById(id);
      if (tvPatrolType == null) {
        break missingId;
      }

      id = R.id.tvTakeTime;
      TextView tvTakeTime = rootView.findViewById(id);
      if (tvTakeTime == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new ItemTorFlyLogViewBinding((LinearLayout) rootView, tvAirRoute, tvCompletedStatus,
          tvFlyDistance, tvFlyTime, tvPatrolType, tvTakeTime, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
