/*
 * Binds the patrol dialog layout, holding its root LinearLayout, the cancel and ensure TextViews,
 * the img_closed ImageView, and the towerName and tvContent TextViews. inflate inflates the layout
 * without attaching it, adds it to the parent only when attachToParent is true, and calls bind.
 * bind finds each child by id in a fixed order and constructs the binding only after all five are
 * found. The first missing child ends the search and is reported by its resource name.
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

public final class TorDialogPatrolViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ensure;

  @NonNull
  public final ImageView imgClosed;

  @NonNull
  public final TextView towerName;

  @NonNull
  public final TextView tvContent;

  private TorDialogPatrolViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView ensure, @NonNull ImageView imgClosed, @NonNull TextView towerName,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ensure = ensure;
    this.imgClosed = imgClosed;
    this.towerName = towerName;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorDialogPatrolViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorDialogPatrolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tor_dialog_patrol_view, parent, false);
    // attachToParent true with a null parent would fail at addView, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorDialogPatrolViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order is cancel, ensure, img_closed, towerName, tvContent. For example, if img_closed is
    // missing, id equals R.id.img_closed on exit, and towerName and tvContent are never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ensure;
      TextView ensure = (TextView) rootView.findViewById(id);
      if (ensure == null) {
        break missingId;
      }

      id = R.id.img_closed;
      ImageView imgClosed = (ImageView) rootView.findViewById(id);
      if (imgClosed == null) {
        break missingId;
      }

      id = R.id.towerName;
      TextView towerName = (TextView) rootView.findViewById(id);
      if (towerName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new TorDialogPatrolViewBinding((LinearLayout) rootView, cancel, ensure, imgClosed,
          towerName, tvContent);
    }
    // A NullPointerException carrying the resource name is thrown instead of returning a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
