/*
 * Binds the fragment_task_complete layout to its list view and the pull-to-refresh container.
 * inflate builds the tree without attaching it first, then passes the root to bind. bind looks up
 * rvTask and then swipeRefreshLayout and only returns a binding once both are present; otherwise
 * it throws, naming the missing id.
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

public final class FragmentTaskCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The three references are fixed at construction, so one binding always refers to one inflated
   * tree; a new inflate call produces a separate binding.
   */
  private FragmentTaskCompleteBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTask,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.rvTask = rvTask;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply while keeping root as
    // the layout's own top view, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_task_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCompleteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // rvTask is checked before swipeRefreshLayout, so when both are missing the exception names
    // rvTask.
    missingId: {
      id = R.id.rvTask;
      RecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Succeeds only if rootView is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentTaskCompleteBinding((LinearLayout) rootView, rvTask, swipeRefreshLayout);
    }
    // id still holds the lookup that returned null, and getResourceName converts it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
