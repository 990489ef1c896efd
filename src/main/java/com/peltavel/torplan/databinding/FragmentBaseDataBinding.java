/*
 * Inflates or wraps the fragment_base_data layout and exposes its LinearLayout root, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree and hands it to bind, which looks
 * up both children by id and throws a NullPointerException naming the first one missing.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class FragmentBaseDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLineData;

  @NonNull
  public final SwipeRefreshLayout swipLayout;

  private FragmentBaseDataBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLineData, @NonNull SwipeRefreshLayout swipLayout) {
    this.rootView = rootView;
    this.rvLineData = rvLineData;
    this.swipLayout = swipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is only attached by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDataBinding bind(@NonNull View rootView) {
    int id;
    // Only two checks: if rvLineData is missing the message names rvLineData and swipLayout is
    // never searched for; otherwise id moves on to swipLayout.
    missingId: {
      id = R.id.rvLineData;
      RecyclerView rvLineData = rootView.findViewById(id);
      if (rvLineData == null) {
        break missingId;
      }

      id = R.id.swipLayout;
      SwipeRefreshLayout swipLayout = rootView.findViewById(id);
      if (swipLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentBaseDataBinding((LinearLayout) rootView, rvLineData, swipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
