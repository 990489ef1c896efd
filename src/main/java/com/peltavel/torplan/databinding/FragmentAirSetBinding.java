/*
 * Inflates or wraps the fragment_air_set layout and binds twenty-three views under a
 * ReboundScrollView root: four CustomSwitchButtons, eight RadioButtons, one RadioGroup, two
 * MyRadioGroups, five TextViews and three EditTexts. Both inflate overloads funnel into bind,
 * which looks each view up by id in a fixed order and either builds the object or throws naming
 * the first missing id. The fields are public and final, so callers read them directly and cannot
 * swap in other views after binding.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.surveykit.widget.ReboundScrollView;
import com.peltavel.torplan.R;
import com.peltavel.torplan.widget.MyRadioGroup;

public final class FragmentAirSetBinding implements ViewBinding {
  @NonNull
  private final ReboundScrollView rootView;

  /**
   * The four CustomSwitchButton fields are bound by id alone; nothing here sets or reads their
   * state.
   */
  @NonNull
  public final CustomSwitchButton btnScreenRecordEnsure;

  @NonNull
  public final CustomSwitchButton btnSwitchAdvice;

  @NonNull
  public final CustomSwitchButton btnSwitchEnsure;

  @NonNull
  public final CustomSwitchButton btnSwitchExpand;

  /**
   * flyAir, none and self are plain RadioButtons; which group, if any, holds them is decided by
   * the layout, not here.
   */
  @NonNull
  public final RadioButton flyAir;

  @NonNull
  public final RadioButton none;

  @NonNull
  public final RadioButton rbTowerBase;

  @NonNull
  public final RadioButton rbTowerTop;

  /**
   * Typed as a RadioButton despite the rg prefix, as are rgGoHome and rgLanding; the groups in
   * this binding are rgFlyModel, rgMapModel and rgRemoteLink.
   */
  @NonNull
  public final RadioButton rgAirSetHover;

  /**
   * A plain RadioGroup, unlike rgMapModel and rgRemoteLink, which are MyRadioGroup.
   */
  @NonNull
  public final RadioGroup rgFlyModel;

  @NonNull
  public final RadioButton rgGoHome;

  @NonNull
  public final RadioButton rgLanding;

  @NonNull
  public final MyRadioGroup rgMapModel;

  @NonNull
  public final MyRadioGroup rgRemoteLink;

  @NonNull
  public final RadioButton self;

  @NonNull
  public final TextView tvCompassCalibration;

  @NonNull
  public final TextView tvCompassStatus;

  @NonNull
  public final TextView tvDistanceLimit;

  @NonNull
  public final TextView tvFromatSd;

  /**
   * tvLimitDistance, tvMaxHeight and tvMaxHomeHigh are EditTexts despite the tv prefix, so their
   * text can be changed by the user; the other tv fields are TextViews.
   */
  @NonNull
  public final EditText tvLimitDistance;

  @NonNull
  public final EditText tvMaxHeight;

  @NonNull
  public final EditText tvMaxHomeHigh;

  @NonNull
  public final TextView tvSdM;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private FragmentAirSetBinding(@NonNull ReboundScrollView rootView,
      @NonNull CustomSwitchButton btnScreenRecordEnsure,
      @NonNull CustomSwitchButton btnSwitchAdvice, @NonNull CustomSwitchButton btnSwitchEnsure,
      @NonNull CustomSwitchButton btnSwitchExpand, @NonNull RadioButton flyAir,
      @NonNull RadioButton none, @NonNull RadioButton rbTowerBase, @NonNull RadioButton rbTowerTop,
      @NonNull RadioButton rgAirSetHover, @NonNull RadioGroup rgFlyModel,
      @NonNull RadioButton rgGoHome, @NonNull RadioButton rgLanding,
      @NonNull MyRadioGroup rgMapModel, @NonNull MyRadioGroup rgRemoteLink,
      @NonNull RadioButton self, @NonNull TextView tvCompassCalibration,
      @NonNull TextView tvCompassStatus, @NonNull TextView tvDistanceLimit,
      @NonNull TextView tvFromatSd, @NonNull EditText tvLimitDistance,
      @NonNull EditText tvMaxHeight, @NonNull EditText tvMaxHomeHigh, @NonNull TextView tvSdM) {
    // Assignment order matches the parameter order; the fields are final and are never reassigned
    // after this.
    this.rootView = rootView;
    this.btnScreenRecordEnsure = btnScreenRecordEnsure;
    this.btnSwitchAdvice = btnSwitchAdvice;
    this.btnSwitchEnsure = btnSwitchEnsure;
    this.btnSwitchExpand = btnSwitchExpand;
    this.flyAir = flyAir;
    this.none = none;
    this.rbTowerBase = rbTowerBase;
    this.rbTowerTop = rbTowerTop;
    this.rgAirSetHover = rgAirSetHover;
    this.rgFlyModel = rgFlyModel;
    this.rgGoHome = rgGoHome;
    this.rgLanding = rgLanding;
    this.rgMapModel = rgMapModel;
    this.rgRemoteLink = rgRemoteLink;
    this.self = self;
    this.tvCompassCalibration = tvCompassCalibration;
    this.tvCompassStatus = tvCompassStatus;
    this.tvDistanceLimit = tvDistanceLimit;
    this.tvFromatSd = tvFromatSd;
    this.tvLimitDistance = tvLimitDistance;
    this.tvMaxHeight = tvMaxHeight;
    this.tvMaxHomeHigh = tvMaxHomeHigh;
    this.tvSdM = tvSdM;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and attachToParent false, leaving the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params for the root; attachToRoot
    // is false, so attaching happens through addView below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_air_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both paths, so a layout missing any of the twenty-three ids fails here even
    // when the view was just inflated.
    return bind(root);
  }

  @NonNull
  public static FragmentAirSetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before calling findViewById, so id always holds the id of the view
    // being checked; with twenty-three checks, if the first twenty pass and tvMaxHeight is
    // missing, the break leaves id as R.id.tvMaxHeight and tvMaxHomeHigh and tvSdM are never
    // searched for.
    missingId: {
      id = R.id.btn_screen_record_ensure;
      CustomSwitchButton btnScreenRecordEnsure = rootView.findViewById(id);
      if (btnScreenRecordEnsure == null) {
        break missingId;
      }

      id = R.id.btn_switch_advice;
      CustomSwitchButton btnSwitchAdvice = rootView.findViewById(id);
      if (btnSwitchAdvice == null) {
        break missingId;
      }

      id = R.id.btn_switch_ensure;
      CustomSwitchButton btnSwitchEnsure = rootView.findViewById(id);
      if (btnSwitchEnsure == null) {
        break missingId;
      }

      id = R.id.btn_switch_expand;
      CustomSwitchButton btnSwitchExpand = rootView.findViewById(id);
      if (btnSwitchExpand == null) {
        break missingId;
      }

      id = R.id.flyAir;
      RadioButton flyAir = rootView.findViewById(id);
      if (flyAir == null) {
        break missingId;
      }

      id = R.id.none;
      RadioButton none = rootView.findViewById(id);
      if (none == null) {
        break missingId;
      }

      id = R.id.rbTowerBase;
      RadioButton rbTowerBase = rootView.findViewById(id);
      if (rbTowerBase == null) {
        break missingId;
      }

      id = R.id.rbTowerTop;
      RadioButton rbTowerTop = rootView.findViewById(id);
      if (rbTowerTop == null) {
        break missingId;
      }

      id = R.id.rg_air_set_hover;
      RadioButton rgAirSetHover = rootView.findViewById(id);
      if (rgAirSetHover == null) {
        break missingId;
      }

      id = R.id.rgFlyModel;
      // The declared type must match the view the layout defines for this id; findViewById's
      // generic return is cast to RadioGroup here, so a different widget class throws
      // ClassCastException rather than returning null.
      RadioGroup rgFlyModel = rootView.findViewById(id);
      if (rgFlyModel == null) {
        break missingId;
      }

      id = R.id.rg_go_home;
      RadioButton rgGoHome = rootView.findViewById(id);
      if (rgGoHome == null) {
        break missingId;
      }

      id = R.id.rg_landing;
      RadioButton rgLanding = rootView.findViewById(id);
      if (rgLanding == null) {
        break missingId;
      }

      id = R.id.rg_map_model;
      MyRadioGroup rgMapModel = rootView.findViewById(id);
      if (rgMapModel == null) {
        break missingId;
      }

      id = R.id.rg_remote_link;
      MyRadioGroup rgRemoteLink = rootView.findViewById(id);
      if (rgRemoteLink == null) {
        break missingId;
      }

      id = R.id.self;
      RadioButton self = rootView.findViewById(id);
      if (self == null) {
        break missingId;
      }

      id = R.id.tvCompassCalibration;
      TextView tvCompassCalibration = rootView.findViewById(id);
      if (tvCompassCalibration == null) {
        break missingId;
      }

      id = R.id.tvCompassStatus;
      TextView tvCompassStatus = rootView.findViewById(id);
      if (tvCompassStatus == null) {
        break missingId;
      }

      id = R.id.tv_distance_limit;
      TextView tvDistanceLimit = rootView.findViewById(id);
      if (tvDistanceLimit == null) {
        break missingId;
      }

      id = R.id.tvFromatSd;
      TextView tvFromatSd = rootView.findViewById(id);
      if (tvFromatSd == null) {
        break missingId;
      }

      id = R.id.tvLimitDistance;
      EditText tvLimitDistance = rootView.findViewById(id);
      if (tvLimitDistance == null) {
        break missingId;
      }

      id = R.id.tvMaxHeight;
      EditText tvMaxHeight = rootView.findViewById(id);
      if (tvMaxHeight == null) {
        break missingId;
      }

      id = R.id.tvMaxHomeHigh;
      EditText tvMaxHomeHigh = rootView.findViewById(id);
      if (tvMaxHomeHigh == null) {
        break missingId;
      }

      id = R.id.tvSdM;
      TextView tvSdM = rootView.findViewById(id);
      if (tvSdM == null) {
        break missingId;
      }

      // Reached only when all lookups are non-null; the root cast throws ClassCastException if the
      // tree's root is not a ReboundScrollView.
      return new FragmentAirSetBinding((ReboundScrollView) rootView, btnScreenRecordEnsure,
          btnSwitchAdvice, btnSwitchEnsure, btnSwitchExpand, flyAir, none, rbTowerBase, rbTowerTop,
          rgAirSetHover, rgFlyModel, rgGoHome, rgLanding, rgMapModel, rgRemoteLink, self,
          tvCompassCalibration, tvCompassStatus, tvDistanceLimit, tvFromatSd, tvLimitDistance,
          tvMaxHeight, tvMaxHomeHigh, tvSdM);
    }
    // The id is turned into its package:type/entry name with getResourceName so the
    // NullPointerException states which view was missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
