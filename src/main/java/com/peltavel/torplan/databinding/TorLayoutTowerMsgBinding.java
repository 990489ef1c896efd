/*
 * Binds the tor_layout_tower_msg layout: a LinearLayout root holding imgTower and tvTowerNumber.
 * inflate builds the tree, and bind looks up both ids and returns a binding only when both exist.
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

public final class TorLayoutTowerMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.imgTower; bind guarantees it is non-null, so callers need no null check.
   */
  @NonNull
  public final ImageView imgTower;

  @NonNull
  public final TextView tvTowerNumber;

  private TorLayoutTowerMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTower,
      @NonNull TextView tvTowerNumber) {
    this.rootView = rootView;
    this.imgTower = imgTower;
    this.tvTowerNumber = tvTowerNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorLayoutTowerMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorLayoutTowerMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tor_layout_tower_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorLayoutTowerMsgBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.imgTower;
      ImageView imgTower = rootView.findViewById(id);
      if (imgTower == null) {
        break missingId;
      }

      // Reached only after imgTower was found; if tvTowerNumber is missing, id now names it for
      // the exception.
      id = R.id.tvTowerNumber;
      TextView tvTowerNumber = rootView.findViewById(id);
      if (tvTowerNumber == null) {
        break missingId;
      }

      return new TorLayoutTowerMsgBinding((LinearLayout) rootView, imgTower, tvTowerNumber);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
