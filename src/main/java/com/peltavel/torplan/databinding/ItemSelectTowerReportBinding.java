/*
 * Binds the item_select_tower_report layout to a nested LinearLayout and two TextViews. inflate
 * builds the tree without attaching it and calls bind. bind looks up llTower, tvLine and tvTower
 * in that order and returns the immutable binding only if all three exist; otherwise it throws,
 * naming the first id it could not find.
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

public final class ItemSelectTowerReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under the root, separate from rootView, which bind takes as given.
   */
  @NonNull
  public final LinearLayout llTower;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvTower;

  private ItemSelectTowerReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTower, @NonNull TextView tvLine, @NonNull TextView tvTower) {
    this.rootView = rootView;
    this.llTower = llTower;
    this.tvLine = tvLine;
    this.tvTower = tvTower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTowerReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTowerReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added separately, so root is the layout's own top view;
    // a null parent combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_select_tower_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTowerReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaks out on the first null; for example, if only tvTower is missing, llTower and tvLine
    // resolve and the exception names tvTower.
    missingId: {
      id = R.id.llTower;
      LinearLayout llTower = rootView.findViewById(id);
      if (llTower == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvTower;
      TextView tvTower = rootView.findViewById(id);
      if (tvTower == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and any other root type throws
      // ClassCastException; llTower is used as found.
      return new ItemSelectTowerReportBinding((LinearLayout) rootView, llTower, tvLine, tvTower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
