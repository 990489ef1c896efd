/*
 * Gives typed access to the item_task_view layout: a RelativeLayout root holding one ImageView and
 * four TextViews, all required. inflate creates the tree and passes the root to bind. bind finds
 * each child once, checks that none is null and builds the binding through the private
 * constructor.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class ItemTaskViewBinding implements ViewBinding {
  /**
   * getRoot returns this field with RelativeLayout as its type, so callers can use layout-specific
   * methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlantType;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvLightScan;

  @NonNull
  public final TextView tvManagerRole;

  @NonNull
  public final TextView tvTowerLine;

  private ItemTaskViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPlantType,
      @NonNull TextView tvCreateDate, @NonNull TextView tvLightScan,
      @NonNull TextView tvManagerRole, @NonNull TextView tvTowerLine) {
    this.rootView = rootView;
    this.imgPlantType = imgPlantType;
    this.tvCreateDate = tvCreateDate;
    this.tvLightScan = tvLightScan;
    this.tvManagerRole = tvManagerRole;
    this.tvTowerLine = tvTowerLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // The ImageView is checked first; if it is missing, id stays R.id.imgPlantType and none of the
    // four TextViews is searched.
    missingId: {
      id = R.id.imgPlantType;
      // findViewById is generic, so if the view with this ID is not an ImageView, the assignment
      // throws ClassCastException rather than yielding null.
      ImageView imgPlantType = rootView.findViewById(id);
      if (imgPlantType == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvLightScan;
      TextView tvLightScan = rootView.findViewById(id);
      if (tvLightScan == null) {
        break missingId;
      }

      id = R.id.tvManagerRole;
      TextView tvManagerRole = rootView.findViewById(id);
      if (tvManagerRole == null) {
        break missingId;
      }

      id = R.id.tvTowerLine;
      TextView tvTowerLine = rootView.findViewById(id);
      if (tvTowerLine == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout for this cast to succeed.
      return new ItemTaskViewBinding((RelativeLayout) rootView, imgPlantType, tvCreateDate,
          tvLightScan, tvManagerRole, tvTowerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
