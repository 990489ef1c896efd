/*
 * Binds the fragment_dialog_check_auto layout to typed fields under a LinearLayout root: a grid,
 * two MySeekBar controls and four TextViews. inflate creates the view tree without attaching it
 * during inflation and then delegates to bind, which resolves the seven children in declaration
 * order and only then calls the private constructor. An instance therefore exists only when every
 * required view was found, and the fields never change after construction.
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
import com.peltavel.torplan.widget.MySeekBar;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public final class FragmentDialogCheckAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridViewWithHeaderAndFooter autoGird;

  @NonNull
  public final MySeekBar speedOutSeekBar;

  @NonNull
  public final MySeekBar speedSeekBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFlyStatus;

  @NonNull
  public final TextView tvProgressOutValue;

  @NonNull
  public final TextView tvProgressValue;

  private FragmentDialogCheckAutoBinding(@NonNull LinearLayout rootView,
      @NonNull GridViewWithHeaderAndFooter autoGird, @NonNull MySeekBar speedOutSeekBar,
      @NonNull MySeekBar speedSeekBar, @NonNull TextView tvCancel, @NonNull TextView tvFlyStatus,
      @NonNull TextView tvProgressOutValue, @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.autoGird = autoGird;
    this.speedOutSeekBar = speedOutSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.tvCancel = tvCancel;
    this.tvFlyStatus = tvFlyStatus;
    this.tvProgressOutValue = tvProgressOutValue;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCheckAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCheckAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterward adds the root to parent at
    // most once; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_check_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCheckAutoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block exits early on the first null lookup, and views after it are not searched.
    // If speedSeekBar is absent while speedOutSeekBar is present, id ends as R.id.speedSeekBar and
    // the thrown message names that resource.
    missingId: {
      id = R.id.auto_gird;
      GridViewWithHeaderAndFooter autoGird = rootView.findViewById(id);
      if (autoGird == null) {
        break missingId;
      }

      id = R.id.speedOutSeekBar;
      MySeekBar speedOutSeekBar = rootView.findViewById(id);
      if (speedOutSeekBar == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      MySeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvFlyStatus;
      TextView tvFlyStatus = rootView.findViewById(id);
      if (tvFlyStatus == null) {
        break missingId;
      }

      id = R.id.tvProgressOutValue;
      TextView tvProgressOutValue = rootView.findViewById(id);
      if (tvProgressOutValue == null) {
        break missingId;
      }

      id = R.id.tvProgressValue;
      TextView tvProgressValue = rootView.findViewById(id);
      if (tvProgressValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FragmentDialogCheckAutoBinding((LinearLayout) rootView, autoGird, speedOutSeekBar,
          speedSeekBar, tvCancel, tvFlyStatus, tvProgressOutValue, tvProgressValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
