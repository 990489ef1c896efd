/*
 * Binds the item_task_content_view layout, a LinearLayout root with five required TextViews, to
 * final fields so callers need not search for them. Each inflate overload creates the tree and
 * delegates to bind. bind walks the five IDs in order and either builds the binding or throws an
 * exception naming the first missing view.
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

public final class ItemTaskContentViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPatrolLine;

  @NonNull
  public final TextView tvPatrolType;

  @NonNull
  public final TextView tvPlantData;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskStatus;

  /**
   * Stores the references as given; bind has already rejected any null, so the fields never hold
   * null.
   */
  private ItemTaskContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPatrolLine, @NonNull TextView tvPatrolType,
      @NonNull TextView tvPlantData, @NonNull TextView tvTaskName, @NonNull TextView tvTaskStatus) {
    this.rootView = rootView;
    this.tvPatrolLine = tvPatrolLine;
    this.tvPatrolType = tvPatrolType;
    this.tvPlantData = tvPlantData;
    this.tvTaskName = tvTaskName;
    this.tvTaskStatus = tvTaskStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach set to false lets it apply the parent's layout
    // params without adding the view twice.
    View root = inflater.inflate(R.layout.item_task_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // Example: a root lacking only tvTaskStatus passes the first four checks and breaks on the
    // fifth, and the exception reports tvTaskStatus.
    missingId: {
      id = R.id.tvPatrolLine;
      TextView tvPatrolLine = rootView.findViewById(id);
      if (tvPatrolLine == null) {
        break missingId;
      }

      id = R.id.tvPatrolType;
      TextView tvPatrolType = rootView.findViewById(id);
      if (tvPatrolType == null) {
        break missingId;
      }

      id = R.id.tvPlantData;
      TextView tvPlantData = rootView.findViewById(id);
      if (tvPlantData == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = rootView.findViewById(id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      return new ItemTaskContentViewBinding((LinearLayout) rootView, tvPatrolLine, tvPatrolType,
          tvPlantData, tvTaskName, tvTaskStatus);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
