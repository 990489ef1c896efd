/*
 * Binds the fragment_my_params layout, a LinearLayout root holding eight TextViews, to public
 * final fields. inflate builds the tree without attaching it during inflation and then calls bind.
 * bind looks up each TextView by id in declaration order and builds the instance only if all eight
 * are present; otherwise it throws, naming the first absent one. All child fields share one
 * declared type, so a view of any TextView subclass passes the lookup.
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

public final class FragmentMyParamsBinding implements ViewBinding {
  /**
   * Returned by getRoot; other code reaches the root only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the eight TextView fields is set once in the constructor from the matching id lookup
   * in bind.
   */
  @NonNull
  public final TextView tvFinishedAction;

  @NonNull
  public final TextView tvFlyDistanceFirstPoint;

  @NonNull
  public final TextView tvFlyPath;

  @NonNull
  public final TextView tvFlyPoint;

  @NonNull
  public final TextView tvFlySpeed;

  @NonNull
  public final TextView tvPointNumber;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTurnModel;

  /**
   * Private, so an instance can only come from bind after every lookup has returned a non-null
   * view.
   */
  private FragmentMyParamsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFinishedAction, @NonNull TextView tvFlyDistanceFirstPoint,
      @NonNull TextView tvFlyPath, @NonNull TextView tvFlyPoint, @NonNull TextView tvFlySpeed,
      @NonNull TextView tvPointNumber, @NonNull TextView tvTotalDistance,
      @NonNull TextView tvTurnModel) {
    this.rootView = rootView;
    this.tvFinishedAction = tvFinishedAction;
    this.tvFlyDistanceFirstPoint = tvFlyDistanceFirstPoint;
    this.tvFlyPath = tvFlyPath;
    this.tvFlyPoint = tvFlyPoint;
    this.tvFlySpeed = tvFlySpeed;
    this.tvPointNumber = tvPointNumber;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTurnModel = tvTurnModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root get layout params from it; the
    // explicit addView below then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyParamsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The block exits on the first null; for example, if tvFlyPoint is missing, tvFlySpeed through
    // tvTurnModel are never looked up and id stays R.id.tvFlyPoint for the message.
    missingId: {
      id = R.id.tvFinishedAction;
      TextView tvFinishedAction = rootView.findViewById(id);
      if (tvFinishedAction == null) {
        break missingId;
      }

      id = R.id.tvFlyDistanceFirstPoint;
      TextView tvFlyDistanceFirstPoint = rootView.findViewById(id);
      if (tvFlyDistanceFirstPoint == null) {
        break missingId;
      }

      id = R.id.tvFlyPath;
      TextView tvFlyPath = rootView.findViewById(id);
      if (tvFlyPath == null) {
        break missingId;
      }

      id = R.id.tvFlyPoint;
      TextView tvFlyPoint = rootView.findViewById(id);
      if (tvFlyPoint == null) {
        break missingId;
      }

      id = R.id.tvFlySpeed;
      TextView tvFlySpeed = rootView.findViewById(id);
      if (tvFlySpeed == null) {
        break missingId;
      }

      id = R.id.tvPointNumber;
      TextView tvPointNumber = rootView.findViewById(id);
      if (tvPointNumber == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = rootView.findViewById(id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTurnModel;
      TextView tvTurnModel = rootView.findViewById(id);
      if (tvTurnModel == null) {
        break missingId;
      }

      return new FragmentMyParamsBinding((LinearLayout) rootView, tvFinishedAction,
          tvFlyDistanceFirstPoint, tvFlyPath, tvFlyPoint, tvFlySpeed, tvPointNumber,
          tvTotalDistance, tvTurnModel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, and it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
