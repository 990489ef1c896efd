/*
 * Binds the item_select_tower layout to a status image and three TextViews. inflate creates the
 * tree unattached and passes it to bind. bind resolves the four children in a fixed order and
 * builds the binding only when all of them exist. The first missing one ends the lookups and is
 * named in the exception, so a layout that lacks several views reports only the earliest in that
 * order.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class ItemSelectTowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * imgStatus is the only ImageView in this binding; the other children are TextViews.
   */
  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView tvPatrolStatus;

  @NonNull
  public final TextView tvShowTower;

  @NonNull
  public final TextView tvTowerNameNo;

  private ItemSelectTowerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStatus,
      @NonNull TextView tvPatrolStatus, @NonNull TextView tvShowTower,
      @NonNull TextView tvTowerNameNo) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.tvPatrolStatus = tvPatrolStatus;
    this.tvShowTower = tvShowTower;
    this.tvTowerNameNo = tvTowerNameNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params while keeping root as this
    // layout's own view, which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_select_tower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTowerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order is imgStatus, tvPatrolStatus, tvShowTower, tvTowerNameNo; for example, if both
    // tvShowTower and tvTowerNameNo are missing, the break leaves id at R.id.tvShowTower and the
    // message names that view.
    missingId: {
      id = R.id.imgStatus;
      ImageView imgStatus = rootView.findViewById(id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.tvPatrolStatus;
      TextView tvPatrolStatus = rootView.findViewById(id);
      if (tvPatrolStatus == null) {
        break missingId;
      }

      id = R.id.tvShowTower;
      TextView tvShowTower = rootView.findViewById(id);
      if (tvShowTower == null) {
        break missingId;
      }

      id = R.id.tvTowerNameNo;
      TextView tvTowerNameNo = rootView.findViewById(id);
      if (tvTowerNameNo == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemSelectTowerBinding((LinearLayout) rootView, imgStatus, tvPatrolStatus,
          tvShowTower, tvTowerNameNo);
    }
    // id holds the first lookup that returned null, and getResourceName converts it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
