/*
 * Binds the task-finished layout, exposing its root LinearLayout and four TextViews:
 * tvAutoBackHome, tvAutoDown, tvFlyDistanceFirstPoint and tvHover. inflate inflates the layout,
 * optionally attaches it to a parent, and hands the root to bind. bind resolves the four TextViews
 * one after another and calls the private constructor only when none is missing, so every public
 * field of a returned binding is non-null.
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

public final class TasModekFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAutoBackHome;

  @NonNull
  public final TextView tvAutoDown;

  @NonNull
  public final TextView tvFlyDistanceFirstPoint;

  @NonNull
  public final TextView tvHover;

  private TasModekFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAutoBackHome, @NonNull TextView tvAutoDown,
      @NonNull TextView tvFlyDistanceFirstPoint, @NonNull TextView tvHover) {
    this.rootView = rootView;
    this.tvAutoBackHome = tvAutoBackHome;
    this.tvAutoDown = tvAutoDown;
    this.tvFlyDistanceFirstPoint = tvFlyDistanceFirstPoint;
    this.tvHover = tvHover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasModekFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasModekFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the given parent but not attached. addView then attaches it
    // when requested, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.tas_modek_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasModekFinishedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup. Breaking out on tvFlyDistanceFirstPoint, for instance,
    // leaves id at that value, and tvHover is never searched.
    missingId: {
      id = R.id.tvAutoBackHome;
      TextView tvAutoBackHome = (TextView) rootView.findViewById(id);
      if (tvAutoBackHome == null) {
        break missingId;
      }

      id = R.id.tvAutoDown;
      TextView tvAutoDown = (TextView) rootView.findViewById(id);
      if (tvAutoDown == null) {
        break missingId;
      }

      id = R.id.tvFlyDistanceFirstPoint;
      TextView tvFlyDistanceFirstPoint = (TextView) rootView.findViewById(id);
      if (tvFlyDistanceFirstPoint == null) {
        break missingId;
      }

      id = R.id.tvHover;
      TextView tvHover = (TextView) rootView.findViewById(id);
      if (tvHover == null) {
        break missingId;
      }

      return new TasModekFinishedBinding((LinearLayout) rootView, tvAutoBackHome, tvAutoDown,
          tvFlyDistanceFirstPoint, tvHover);
    }
    // getResourceName resolves the id through the root's Resources, giving a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
