/*
 * Binds the tor_layout_rtk_set layout: a LinearLayout root, llSelectRTK, a CustomSwitchButton and
 * thirteen TextViews. Both inflate overloads pass the tree to bind, which checks all fifteen ids
 * in field order and builds the binding only if every one is found. Otherwise it throws
 * NullPointerException naming the first id that failed. The binding only holds references and
 * never sets any text or switch state itself.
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

import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.torplan.R;

public final class TorLayoutRtkSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout found by its own id, separate from the root.
   */
  @NonNull
  public final LinearLayout llSelectRTK;

  @NonNull
  public final TextView mobileSatellite;

  @NonNull
  public final TextView rtkSatellite;

  @NonNull
  public final TextView rtkType;

  @NonNull
  public final CustomSwitchButton switchRtkStatus;

  @NonNull
  public final TextView tvConnectReset;

  @NonNull
  public final TextView tvMobileAltitude;

  @NonNull
  public final TextView tvMobileLatitude;

  @NonNull
  public final TextView tvMobileLongitude;

  @NonNull
  public final TextView tvNetAltitude;

  @NonNull
  public final TextView tvNetLatitude;

  @NonNull
  public final TextView tvNetLongitude;

  @NonNull
  public final TextView tvRtkStatus;

  @NonNull
  public final TextView tvRtkUsed;

  @NonNull
  public final TextView tvStdValue;

  /**
   * The fifteen view parameters arrive in the same order bind looks them up. Many share the
   * TextView type, so swapped arguments would still compile and silently bind the wrong views.
   */
  private TorLayoutRtkSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectRTK, @NonNull TextView mobileSatellite,
      @NonNull TextView rtkSatellite, @NonNull TextView rtkType,
      @NonNull CustomSwitchButton switchRtkStatus, @NonNull TextView tvConnectReset,
      @NonNull TextView tvMobileAltitude, @NonNull TextView tvMobileLatitude,
      @NonNull TextView tvMobileLongitude, @NonNull TextView tvNetAltitude,
      @NonNull TextView tvNetLatitude, @NonNull TextView tvNetLongitude,
      @NonNull TextView tvRtkStatus, @NonNull TextView tvRtkUsed, @NonNull TextView tvStdValue) {
    this.rootView = rootView;
    this.llSelectRTK = llSelectRTK;
    this.mobileSatellite = mobileSatellite;
    this.rtkSatellite = rtkSatellite;
    this.rtkType = rtkType;
    this.switchRtkStatus = switchRtkStatus;
    this.tvConnectReset = tvConnectReset;
    this.tvMobileAltitude = tvMobileAltitude;
    this.tvMobileLatitude = tvMobileLatitude;
    this.tvMobileLongitude = tvMobileLongitude;
    this.tvNetAltitude = tvNetAltitude;
    this.tvNetLatitude = tvNetLatitude;
    this.tvNetLongitude = tvNetLongitude;
    this.tvRtkStatus = tvRtkStatus;
    this.tvRtkUsed = tvRtkUsed;
    this.tvStdValue = tvStdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorLayoutRtkSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorLayoutRtkSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params suited to parent.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tor_layout_rtk_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorLayoutRtkSetBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Each step sets id before its lookup. For example, if tvNetLatitude and tvStdValue are both
    // missing, the break happens at tvNetLatitude and tvStdValue is never looked up.
    missingId: {
      id = R.id.llSelectRTK;
      LinearLayout llSelectRTK = rootView.findViewById(id);
      if (llSelectRTK == null) {
        break missingId;
      }

      id = R.id.mobileSatellite;
      TextView mobileSatellite = rootView.findViewById(id);
      if (mobileSatellite == null) {
        break missingId;
      }

      id = R.id.rtkSatellite;
      TextView rtkSatellite = rootView.findViewById(id);
      if (rtkSatellite == null) {
        break missingId;
      }

      id = R.id.rtkType;
      TextView rtkType = rootView.findViewById(id);
      if (rtkType == null) {
        break missingId;
      }

      id = R.id.switchRtkStatus;
      // findViewById returns the view as the declared type. A view of another class under this id
      // therefore throws ClassCastException here instead of being reported as missing.
      CustomSwitchButton switchRtkStatus = rootView.findViewById(id);
      if (switchRtkStatus == null) {
        break missingId;
      }

      id = R.id.tvConnectReset;
      TextView tvConnectReset = rootView.findViewById(id);
      if (tvConnectReset == null) {
        break missingId;
      }

      id = R.id.tvMobileAltitude;
      TextView tvMobileAltitude = rootView.findViewById(id);
      if (tvMobileAltitude == null) {
        break missingId;
      }

      id = R.id.tvMobileLatitude;
      TextView tvMobileLatitude = rootView.findViewById(id);
      if (tvMobileLatitude == null) {
        break missingId;
      }

      id = R.id.tvMobileLongitude;
      TextView tvMobileLongitude = rootView.findViewById(id);
      if (tvMobileLongitude == null) {
        break missingId;
      }

      id = R.id.tvNetAltitude;
      TextView tvNetAltitude = rootView.findViewById(id);
      if (tvNetAltitude == null) {
        break missingId;
      }

      id = R.id.tvNetLatitude;
      TextView tvNetLatitude = rootView.findViewById(id);
      if (tvNetLatitude == null) {
        break missingId;
      }

      id = R.id.tvNetLongitude;
      TextView tvNetLongitude = rootView.findViewById(id);
      if (tvNetLongitude == null) {
        break missingId;
      }

      id = R.id.tvRtkStatus;
      TextView tvRtkStatus = rootView.findViewById(id);
      if (tvRtkStatus == null) {
        break missingId;
      }

      id = R.id.tvRtkUsed;
      TextView tvRtkUsed = rootView.findViewById(id);
      if (tvRtkUsed == null) {
        break missingId;
      }

      id = R.id.tvStdValue;
      TextView tvStdValue = rootView.findViewById(id);
      if (tvStdValue == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a LinearLayout fails with
      // ClassCastException even after all fifteen lookups pass.
      return new TorLayoutRtkSetBinding((LinearLayout) rootView, llSelectRTK, mobileSatellite,
          rtkSatellite, rtkType, switchRtkStatus, tvConnectReset, tvMobileAltitude,
          tvMobileLatitude, tvMobileLongitude, tvNetAltitude, tvNetLatitude, tvNetLongitude,
          tvRtkStatus, tvRtkUsed, tvStdValue);
    }
    // Turns the numeric id into its full resource name, so the message shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
