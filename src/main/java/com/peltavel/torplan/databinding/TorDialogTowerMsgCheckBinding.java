/*
 * Wraps the views of the tor_dialog_tower_msg_check layout in typed, non-null fields, so callers
 * can read them without looking each one up. Either inflate overload turns the layout into a view
 * tree and passes it to bind. bind checks nine ids in a fixed order and calls the private
 * constructor only if all nine are found. bind can also take a tree inflated elsewhere. The
 * binding keeps the same view objects for its whole life and never looks them up again.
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

public final class TorDialogTowerMsgCheckBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is reached through getRoot, whose LinearLayout
   * return type narrows ViewBinding's View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetSeaHeight;

  /**
   * Found under R.id.img_closed, so the field name and the resource id are spelled differently. A
   * change in the layout must follow the id, not the field name.
   */
  @NonNull
  public final ImageView imgClosed;

  @NonNull
  public final LinearLayout llSeaSet;

  @NonNull
  public final TextView towerJD;

  @NonNull
  public final TextView towerName;

  @NonNull
  public final TextView towerWD;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvGetLatLng;

  @NonNull
  public final TextView tvSeaHeight;

  private TorDialogTowerMsgCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGetSeaHeight, @NonNull ImageView imgClosed,
      @NonNull LinearLayout llSeaSet, @NonNull TextView towerJD, @NonNull TextView towerName,
      @NonNull TextView towerWD, @NonNull TextView tvEnsure, @NonNull TextView tvGetLatLng,
      @NonNull TextView tvSeaHeight) {
    this.rootView = rootView;
    this.btnGetSeaHeight = btnGetSeaHeight;
    this.imgClosed = imgClosed;
    this.llSeaSet = llSeaSet;
    this.towerJD = towerJD;
    this.towerName = towerName;
    this.towerWD = towerWD;
    this.tvEnsure = tvEnsure;
    this.tvGetLatLng = tvGetLatLng;
    this.tvSeaHeight = tvSeaHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorDialogTowerMsgCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorDialogTowerMsgCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params that suit
    // parent, and the attach is then done by hand. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tor_dialog_tower_msg_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorDialogTowerMsgCheckBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in field order, so if several views are missing only the first one's id reaches
    // the exception.
    missingId: {
      id = R.id.btnGetSeaHeight;
      TextView btnGetSeaHeight = rootView.findViewById(id);
      if (btnGetSeaHeight == null) {
        break missingId;
      }

      id = R.id.img_closed;
      ImageView imgClosed = rootView.findViewById(id);
      if (imgClosed == null) {
        break missingId;
      }

      id = R.id.llSeaSet;
      LinearLayout llSeaSet = rootView.findViewById(id);
      if (llSeaSet == null) {
        break missingId;
      }

      id = R.id.towerJD;
      TextView towerJD = rootView.findViewById(id);
      if (towerJD == null) {
        break missingId;
      }

      id = R.id.towerName;
      TextView towerName = rootView.findViewById(id);
      if (towerName == null) {
        break missingId;
      }

      id = R.id.towerWD;
      TextView towerWD = rootView.findViewById(id);
      if (towerWD == null) {
        break missingId;
      }

      id = R.id.tvEnsure;
      TextView tvEnsure = rootView.findViewById(id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tvGetLatLng;
      TextView tvGetLatLng = rootView.findViewById(id);
      if (tvGetLatLng == null) {
        break missingId;
      }

      id = R.id.tvSeaHeight;
      TextView tvSeaHeight = rootView.findViewById(id);
      if (tvSeaHeight == null) {
        break missingId;
      }

      // Even with all nine views found, this cast throws ClassCastException if the tree's root is
      // not a LinearLayout.
      return new TorDialogTowerMsgCheckBinding((LinearLayout) rootView, btnGetSeaHeight, imgClosed,
          llSeaSet, towerJD, towerName, towerWD, tvEnsure, tvGetLatLng, tvSeaHeight);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
