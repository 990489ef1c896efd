/*
 * Gives typed access to the tor_item_error layout: its LinearLayout root plus imgDelete, tvRenson
 * and viewHigh. inflate builds the tree and passes it to bind, which finds the three views by id
 * and throws if any is absent, so a returned binding always holds all of them.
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

public final class TorItemErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView tvRenson;

  /**
   * Kept as a plain View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View viewHigh;

  private TorItemErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDelete,
      @NonNull TextView tvRenson, @NonNull View viewHigh) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.tvRenson = tvRenson;
    this.viewHigh = viewHigh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tor_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorItemErrorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.imgDelete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.tvRenson;
      TextView tvRenson = rootView.findViewById(id);
      if (tvRenson == null) {
        break missingId;
      }

      id = R.id.viewHigh;
      View viewHigh = rootView.findViewById(id);
      if (viewHigh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TorItemErrorBinding((LinearLayout) rootView, imgDelete, tvRenson, viewHigh);
    }
    // id still holds the first lookup that failed; for example, it is R.id.tvRenson if only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
