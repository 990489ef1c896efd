/*
 * Binds the item_tor_tower_msg layout, a LinearLayout root with five required TextViews, to final
 * fields. The inflate overloads create the tree and pass the root to bind. bind finds the five IDs
 * in order and throws NullPointerException on the first one that is absent, and it may also be
 * used alone on a root inflated elsewhere.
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

public final class ItemTorTowerMsgBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbsHeight;

  @NonNull
  public final TextView tvLatlng;

  @NonNull
  public final TextView tvLong;

  @NonNull
  public final TextView tvSeaHeight;

  @NonNull
  public final TextView tvTowerNo;

  private ItemTorTowerMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbsHeight,
      @NonNull TextView tvLatlng, @NonNull TextView tvLong, @NonNull TextView tvSeaHeight,
      @NonNull TextView tvTowerNo) {
    this.rootView = rootView;
    this.tvAbsHeight = tvAbsHeight;
    this.tvLatlng = tvLatlng;
    this.tvLong = tvLong;
    this.tvSeaHeight = tvSeaHeight;
    this.tvTowerNo = tvTowerNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTorTowerMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTorTowerMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is built with the parent's layout params, then
    // attaches below if asked.
    View root = inflater.inflate(R.layout.item_tor_tower_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTorTowerMsgBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // Example: if tvAbsHeight and tvLatlng exist but tvLong does not, id is R.id.tvLong at the
    // break, and tvSeaHeight and tvTowerNo are never looked up.
    missingId: {
      id = R.id.tvAbsHeight;
      TextView tvAbsHeight = rootView.findViewById(id);
      if (tvAbsHeight == null) {
        break missingId;
      }

      id = R.id.tvLatlng;
      TextView tvLatlng = rootView.findViewById(id);
      if (tvLatlng == null) {
        break missingId;
      }

      id = R.id.tvLong;
      TextView tvLong = rootView.findViewById(id);
      if (tvLong == null) {
        break missingId;
      }

      id = R.id.tvSeaHeight;
      TextView tvSeaHeight = rootView.findViewById(id);
      if (tvSeaHeight == null) {
        break missingId;
      }

      id = R.id.tvTowerNo;
      TextView tvTowerNo = rootView.findViewById(id);
      if (tvTowerNo == null) {
        break missingId;
      }

      return new ItemTorTowerMsgBinding((LinearLayout) rootView, tvAbsHeight, tvLatlng, tvLong,
          tvSeaHeight, tvTowerNo);
    }
    // Only reached by a break; the message carries the resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
