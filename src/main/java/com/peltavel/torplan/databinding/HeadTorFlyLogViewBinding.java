/*
 * Binds the head_tor_fly_log_view layout to a log list and its pull-to-refresh container. inflate
 * creates the tree unattached, optionally adds it to parent, and then calls bind. bind finds
 * rv_log and then swipeHeader and builds the immutable binding only when both are present.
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

public final class HeadTorFlyLogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final SwipeRefreshLayout swipeHeader;

  private HeadTorFlyLogViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLog,
      @NonNull SwipeRefreshLayout swipeHeader) {
    this.rootView = rootView;
    this.rvLog = rvLog;
    this.swipeHeader = swipeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadTorFlyLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadTorFlyLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the view is added separately, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.head_tor_fly_log_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadTorFlyLogViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in order: if rv_log is missing, swipeHeader is never checked and the
    // exception names rv_log.
    missingId: {
      // The layout id rv_log maps to the field rvLog; the lookup depends on that exact id name.
      id = R.id.rv_log;
      RecyclerView rvLog = rootView.findViewById(id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.swipeHeader;
      SwipeRefreshLayout swipeHeader = rootView.findViewById(id);
      if (swipeHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout requires that type at the root and throws ClassCastException
      // otherwise.
      return new HeadTorFlyLogViewBinding((LinearLayout) rootView, rvLog, swipeHeader);
    }
    // getResourceName turns the failing id into a readable name so that the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
