/*
 * Gives typed access to the layout_bottom_list layout: a LinearLayout root containing another
 * LinearLayout, a RecyclerView and a TextView, all required. inflate creates the tree and passes
 * its root to bind, which looks up the three IDs once and throws if any is missing.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class LayoutBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  /**
   * Only the reference is kept; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvCancel;

  private LayoutBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull RecyclerView rvItem, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.rvItem = rvItem;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was just attached.
    return bind(root);
  }

  @NonNull
  public static LayoutBottomListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // llCancel is checked first; if it is missing, id stays R.id.llCancel, and rvItem and tvCancel
    // are skipped.
    missingId: {
      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // All three views are non-null here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutBottomListBinding((LinearLayout) rootView, llCancel, rvItem, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
