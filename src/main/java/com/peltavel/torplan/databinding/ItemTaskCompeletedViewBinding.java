/*
 * Gives typed access to the item_task_compeleted_view layout: a RelativeLayout root with four
 * required TextViews. inflate builds the tree and forwards the root to bind, which resolves every
 * child once and fails fast if any is absent, so a returned binding always has all four views.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class ItemTaskCompeletedViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvLightScan;

  @NonNull
  public final TextView tvManagerRole;

  @NonNull
  public final TextView tvTowerLine;

  private ItemTaskCompeletedViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCreateDate, @NonNull TextView tvLightScan,
      @NonNull TextView tvManagerRole, @NonNull TextView tvTowerLine) {
    this.rootView = rootView;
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
  public static ItemTaskCompeletedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCompeletedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_compeleted_view, parent, false);
    if (attachToParent) {
      // Attached only after inflating with attach set to false; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCompeletedViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // The IDs are checked in field order; with tvCreateDate and tvLightScan present but
    // tvManagerRole absent, the break leaves id at R.id.tvManagerRole and tvTowerLine is never
    // searched.
    missingId: {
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

      // Casts the root to RelativeLayout, matching getRoot's return type; a root of another type
      // fails here with ClassCastException.
      return new ItemTaskCompeletedViewBinding((RelativeLayout) rootView, tvCreateDate, tvLightScan,
          tvManagerRole, tvTowerLine);
    }
    // Runs only after a break and converts the numeric ID left in id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
