/*
 * Binds the task list fragment layout, exposing its root LinearLayout, the taskRecyclewFragment
 * RecyclerView and the tvBtn TextView. inflate inflates the layout and forwards the root to bind.
 * bind looks up the RecyclerView and then the TextView, and builds the binding only if both are
 * present. A missing view aborts binding with a NullPointerException naming its id.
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

public final class TaskRecyclewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView taskRecyclewFragment;

  @NonNull
  public final TextView tvBtn;

  private TaskRecyclewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView taskRecyclewFragment, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.taskRecyclewFragment = taskRecyclewFragment;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskRecyclewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no parent layout params, and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskRecyclewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_recyclew_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRecyclewFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The RecyclerView is searched first; if it is absent, the exception names
    // taskRecyclewFragment even when tvBtn is also missing.
    missingId: {
      id = R.id.taskRecyclewFragment;
      RecyclerView taskRecyclewFragment = (RecyclerView) rootView.findViewById(id);
      if (taskRecyclewFragment == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = (TextView) rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      return new TaskRecyclewFragmentBinding((LinearLayout) rootView, taskRecyclewFragment, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
