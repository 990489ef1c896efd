/*
 * Gives typed access to the views of the item_task_base_data_content layout, whose root is a
 * LinearLayout holding six required TextViews. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID once and hands them to the private constructor,
 * and can also be called on a root inflated elsewhere. Callers then read the public fields and
 * getRoot with no further lookups.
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

public final class ItemTaskBaseDataContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEndPosition;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvStartPosition;

  @NonNull
  public final TextView tvTowerNumber;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvVoltageLevel;

  /**
   * Private, so bind is the only way in, and every instance carries six views that were checked to
   * be non-null.
   */
  private ItemTaskBaseDataContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEndPosition, @NonNull TextView tvLineName,
      @NonNull TextView tvStartPosition, @NonNull TextView tvTowerNumber,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvVoltageLevel) {
    this.rootView = rootView;
    this.tvEndPosition = tvEndPosition;
    this.tvLineName = tvLineName;
    this.tvStartPosition = tvStartPosition;
    this.tvTowerNumber = tvTowerNumber;
    this.tvUpdateTime = tvUpdateTime;
    this.tvVoltageLevel = tvVoltageLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBaseDataContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBaseDataContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attach set to false so the inflater can derive the root's
    // layout params from it, while attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_task_base_data_content, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBaseDataContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // Example: if tvEndPosition is found but tvLineName is not, id still holds R.id.tvLineName at
    // the break, so the error names that view and the last four are never looked up.
    missingId: {
      id = R.id.tvEndPosition;
      TextView tvEndPosition = rootView.findViewById(id);
      if (tvEndPosition == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = rootView.findViewById(id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvStartPosition;
      TextView tvStartPosition = rootView.findViewById(id);
      if (tvStartPosition == null) {
        break missingId;
      }

      id = R.id.tvTowerNumber;
      TextView tvTowerNumber = rootView.findViewById(id);
      if (tvTowerNumber == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvVoltageLevel;
      TextView tvVoltageLevel = rootView.findViewById(id);
      if (tvVoltageLevel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException on
      // this cast.
      return new ItemTaskBaseDataContentBinding((LinearLayout) rootView, tvEndPosition, tvLineName,
          tvStartPosition, tvTowerNumber, tvUpdateTime, tvVoltageLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
