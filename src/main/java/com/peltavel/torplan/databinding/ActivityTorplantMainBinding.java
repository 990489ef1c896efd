/*
 * Wraps the inflated main screen layout in one object whose final fields hold every view the
 * screen uses, so callers reach them without their own id lookups. Both inflate methods and any
 * caller with an already inflated tree end in bind. bind resolves each id, wraps the three
 * included sub-layouts in their own binding types, and calls the private constructor only once
 * every view is found. A missing id aborts with a NullPointerException that names that id, so a
 * bound instance never holds a null field. The object keeps no other state, and all its fields are
 * final after construction.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.widget.BatteryWidget;
import com.peltavel.surveykit.widget.ConnectionWidget;
import com.peltavel.surveykit.widget.FixFPVOverlayWidget;
import com.peltavel.surveykit.widget.FixFocusExposureSwitchWidget;
import com.peltavel.surveykit.widget.MyVisionWidget;
import com.peltavel.torplan.R;

import dji.ux.widget.FPVWidget;
import dji.ux.widget.ManualFocusWidget;
import dji.ux.widget.MapWidget;
import dji.ux.widget.RadarWidget;
import dji.ux.widget.RemainingFlightTimeWidget;
import dji.ux.widget.config.CameraConfigEVWidget;
import dji.ux.widget.config.CameraConfigISOAndEIWidget;
import dji.ux.widget.controls.CameraControlsWidget;

/**
 * Implements ViewBinding, so getRoot yields the top of the inflated tree, and every public field
 * is a view or nested binding found somewhere beneath it.
 */
public final class ActivityTorplantMainBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot. It is kept apart from the public rootView field,
   * which is the descendant with id root_view, so the two names refer to different views.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CameraControlsWidget CameraCapturePanel;

  @NonNull
  public final RelativeLayout RlRoot;

  @NonNull
  public final BatteryWidget batteryWidget;

  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final CameraConfigEVWidget cameraEvSet;

  @NonNull
  public final CameraConfigISOAndEIWidget cameraIsoSet;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final FixFocusExposureSwitchWidget fCouSwitchModel;

  @NonNull
  public final FrameLayout flRightParams;

  @NonNull
  public final FixFPVOverlayWidget fpvOverlayWidget;

  @NonNull
  public final RelativeLayout fpvWidget;

  @NonNull
  public final FPVWidget fpvWidgetPre;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout imgLLExpand;

  @NonNull
  public final ImageView imgMapStyle;

  @NonNull
  public final ImageView imgStartFly;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final ImageView imgTagLeft;

  /**
   * Nested binding, not a view: bind finds the included view by id and passes it to
   * TorMapRealDataBinding.bind, so that sub-layout's children are reached through this object
   * instead of through fields here.
   */
  @NonNull
  public final TorMapRealDataBinding includeRealParam;

  @NonNull
  public final LinearLayout llCameraParams;

  @NonNull
  public final LinearLayout llCheckMap;

  @NonNull
  public final LinearLayout llLeftMain;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView llVideoMsg;

  @NonNull
  public final ManualFocusWidget manualFocusWidget;

  /**
   * Typed only as View, so anything beyond View methods needs a cast, which throws
   * ClassCastException at runtime if the layout puts another view type at this id.
   */
  @NonNull
  public final View mapParams;

  @NonNull
  public final MapWidget mapWidget;

  @NonNull
  public final ImageView moreSet;

  @NonNull
  public final MyVisionWidget myVisionWidget;

  @NonNull
  public final RadarWidget redarWidget;

  @NonNull
  public final RemainingFlightTimeWidget remainingFlightTime;

  @NonNull
  public final View rlFloatShade;

  @NonNull
  public final RelativeLayout rlFragmentSys;

  @NonNull
  public final LinearLayout rlScaleView;

  @NonNull
  public final LinearLayout rlScaleViewLeft;

  /**
   * The descendant whose id is root_view, not the binding's root; callers wanting the outermost
   * view must use getRoot instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested binding built from the view with id rtkSet, so its children are accessed through
   * TorLayoutRtkSetBinding rather than here.
   */
  @NonNull
  public final TorLayoutRtkSetBinding rtkSet;

  @NonNull
  public final LinearLayout signal;

  @NonNull
  public final FrameLayout systemFragment;

  @NonNull
  public final LinearLayout tvFlightModel;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvNetStatus;

  @NonNull
  public final TextView tvStatue;

  /**
   * Nested binding built from the view with id view_data_kml; its inner views live on
   * ViewDataKmlBinding.
   */
  @NonNull
  public final ViewDataKmlBinding viewDataKml;

  @NonNull
  public final ConnectionWidget widgetConnect;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The first parameter is stored as rootView_ and rootView2 as the public rootView, so
   * swapping them would make getRoot return the inner layout.
   */
  private ActivityTorplantMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraControlsWidget CameraCapturePanel, @NonNull RelativeLayout RlRoot,
      @NonNull BatteryWidget batteryWidget, @NonNull LinearLayout camera,
      @NonNull CameraConfigEVWidget cameraEvSet, @NonNull CameraConfigISOAndEIWidget cameraIsoSet,
      @NonNull RelativeLayout drawerLayout, @NonNull FixFocusExposureSwitchWidget fCouSwitchModel,
      @NonNull FrameLayout flRightParams, @NonNull FixFPVOverlayWidget fpvOverlayWidget,
      @NonNull RelativeLayout fpvWidget, @NonNull FPVWidget fpvWidgetPre, @NonNull ImageView imgBack,
      @NonNull LinearLayout imgLLExpand, @NonNull ImageView imgMapStyle,
      @NonNull ImageView imgStartFly, @NonNull ImageView imgTag, @NonNull ImageView imgTagLeft,
      @NonNull TorMapRealDataBinding includeRealParam, @NonNull LinearLayout llCameraParams,
      @NonNull LinearLayout llCheckMap, @NonNull LinearLayout llLeftMain,
      @NonNull LinearLayout llRoot, @NonNull TextView llVideoMsg,
      @NonNull ManualFocusWidget manualFocusWidget, @NonNull View mapParams,
      @NonNull MapWidget mapWidget, @NonNull ImageView moreSet,
      @NonNull MyVisionWidget myVisionWidget, @NonNull RadarWidget redarWidget,
      @NonNull RemainingFlightTimeWidget remainingFlightTime, @NonNull View rlFloatShade,
      @NonNull RelativeLayout rlFragmentSys, @NonNull LinearLayout rlScaleView,
      @NonNull LinearLayout rlScaleViewLeft, @NonNull RelativeLayout rootView2,
      @NonNull TorLayoutRtkSetBinding rtkSet, @NonNull LinearLayout signal,
      @NonNull FrameLayout systemFragment, @NonNull LinearLayout tvFlightModel,
      @NonNull TextView tvModel, @NonNull TextView tvNetStatus, @NonNull TextView tvStatue,
      @NonNull ViewDataKmlBinding viewDataKml, @NonNull ConnectionWidget widgetConnect) {
    this.rootView_ = rootView;
    this.CameraCapturePanel = CameraCapturePanel;
    this.RlRoot = RlRoot;
    this.batteryWidget = batteryWidget;
    this.camera = camera;
    this.cameraEvSet = cameraEvSet;
    this.cameraIsoSet = cameraIsoSet;
    this.drawerLayout = drawerLayout;
    this.fCouSwitchModel = fCouSwitchModel;
    this.flRightParams = flRightParams;
    this.fpvOverlayWidget = fpvOverlayWidget;
    this.fpvWidget = fpvWidget;
    this.fpvWidgetPre = fpvWidgetPre;
    this.imgBack = imgBack;
    this.imgLLExpand = imgLLExpand;
    this.imgMapStyle = imgMapStyle;
    this.imgStartFly = imgStartFly;
    this.imgTag = imgTag;
    this.imgTagLeft = imgTagLeft;
    this.includeRealParam = includeRealParam;
    this.llCameraParams = llCameraParams;
    this.llCheckMap = llCheckMap;
    this.llLeftMain = llLeftMain;
    this.llRoot = llRoot;
    this.llVideoMsg = llVideoMsg;
    this.manualFocusWidget = manualFocusWidget;
    this.mapParams = mapParams;
    this.mapWidget = mapWidget;
    this.moreSet = moreSet;
    this.myVisionWidget = myVisionWidget;
    this.redarWidget = redarWidget;
    this.remainingFlightTime = remainingFlightTime;
    this.rlFloatShade = rlFloatShade;
    this.rlFragmentSys = rlFragmentSys;
    this.rlScaleView = rlScaleView;
    this.rlScaleViewLeft = rlScaleViewLeft;
    // The inner root_view layout, distinct from the outer root stored in rootView_ at the start of
    // the constructor.
    this.rootView = rootView2;
    this.rtkSet = rtkSet;
    this.signal = signal;
    this.systemFragment = systemFragment;
    this.tvFlightModel = tvFlightModel;
    this.tvModel = tvModel;
    this.tvNetStatus = tvNetStatus;
    this.tvStatue = tvStatue;
    this.viewDataKml = viewDataKml;
    this.widgetConnect = widgetConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, cast to RelativeLayout, so it is the ancestor of every
    // field in this object.
    return rootView_;
  }

  /**
   * Inflates with no parent, so the layout's top-level layout parameters are not resolved against
   * a container until the view is attached somewhere.
   */
  @NonNull
  public static ActivityTorplantMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityTorplantMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards. Passing parent still lets
    // the inflater build fitting layout parameters, while keeping the return value the inflated
    // root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_torplant_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if an id is missing the exception is thrown with the view already
    // attached to parent.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one not found, so only that id reaches the
   * message even when several are missing. findViewById searches rootView itself and all its
   * descendants, so an id used twice resolves to whichever match the traversal meets first.
   */
  @NonNull
  public static ActivityTorplantMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The successful path returns from inside this labeled block, so the code after the block runs
    // only after a break from a failed lookup.
    missingId: {
      id = R.id.CameraCapturePanel;
      CameraControlsWidget CameraCapturePanel = rootView.findViewById(id);
      if (CameraCapturePanel == null) {
        break missingId;
      }

      id = R.id.RlRoot;
      RelativeLayout RlRoot = rootView.findViewById(id);
      if (RlRoot == null) {
        break missingId;
      }

      id = R.id.batteryWidget;
      BatteryWidget batteryWidget = rootView.findViewById(id);
      if (batteryWidget == null) {
        break missingId;
      }

      id = R.id.camera;
      LinearLayout camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_ev_set;
      CameraConfigEVWidget cameraEvSet = rootView.findViewById(id);
      if (cameraEvSet == null) {
        break missingId;
      }

      id = R.id.camera_iso_set;
      CameraConfigISOAndEIWidget cameraIsoSet = rootView.findViewById(id);
      if (cameraIsoSet == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      RelativeLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fCouSwitchModel;
      FixFocusExposureSwitchWidget fCouSwitchModel = rootView.findViewById(id);
      if (fCouSwitchModel == null) {
        break missingId;
      }

      id = R.id.fl_right_params;
      FrameLayout flRightParams = rootView.findViewById(id);
      if (flRightParams == null) {
        break missingId;
      }

      id = R.id.fpv_overlay_widget;
      FixFPVOverlayWidget fpvOverlayWidget = rootView.findViewById(id);
      if (fpvOverlayWidget == null) {
        break missingId;
      }

      id = R.id.fpv_widget;
      RelativeLayout fpvWidget = rootView.findViewById(id);
      if (fpvWidget == null) {
        break missingId;
      }

      id = R.id.fpv_widget_pre;
      FPVWidget fpvWidgetPre = rootView.findViewById(id);
      if (fpvWidgetPre == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgLLExpand;
      LinearLayout imgLLExpand = rootView.findViewById(id);
      if (imgLLExpand == null) {
        break missingId;
      }

      id = R.id.imgMapStyle;
      ImageView imgMapStyle = rootView.findViewById(id);
      if (imgMapStyle == null) {
        break missingId;
      }

      id = R.id.imgStartFly;
      ImageView imgStartFly = rootView.findViewById(id);
      if (imgStartFly == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.imgTagLeft;
      ImageView imgTagLeft = rootView.findViewById(id);
      if (imgTagLeft == null) {
        break missingId;
      }

      id = R.id.include_real_param;
      // Fetched as a plain View because the include is wrapped in its own binding instead of being
      // stored directly.
      View includeRealParam = rootView.findViewById(id);
      if (includeRealParam == null) {
        break missingId;
      }
      // Runs before the remaining lookups of this layout, so any exception the nested bind throws
      // comes ahead of later missing-id checks here.
      TorMapRealDataBinding binding_includeRealParam = TorMapRealDataBinding.bind(includeRealParam);

      id = R.id.llCameraParams;
      LinearLayout llCameraParams = rootView.findViewById(id);
      if (llCameraParams == null) {
        break missingId;
      }

      id = R.id.ll_check_map;
      LinearLayout llCheckMap = rootView.findViewById(id);
      if (llCheckMap == null) {
        break missingId;
      }

      id = R.id.llLeftMain;
      LinearLayout llLeftMain = rootView.findViewById(id);
      if (llLeftMain == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llVideoMsg;
      TextView llVideoMsg = rootView.findViewById(id);
      if (llVideoMsg == null) {
        break missingId;
      }

      id = R.id.manualFocusWidget;
      ManualFocusWidget manualFocusWidget = rootView.findViewById(id);
      if (manualFocusWidget == null) {
        break missingId;
      }

      id = R.id.mapParams;
      View mapParams = rootView.findViewById(id);
      if (mapParams == null) {
        break missingId;
      }

      id = R.id.map_widget;
      MapWidget mapWidget = rootView.findViewById(id);
      if (mapWidget == null) {
        break missingId;
      }

      id = R.id.moreSet;
      ImageView moreSet = rootView.findViewById(id);
      if (moreSet == null) {
        break missingId;
      }

      id = R.id.myVisionWidget;
      MyVisionWidget myVisionWidget = rootView.findViewById(id);
      if (myVisionWidget == null) {
        break missingId;
      }

      id = R.id.redarWidget;
      RadarWidget redarWidget = rootView.findViewById(id);
      if (redarWidget == null) {
        break missingId;
      }

      id = R.id.remaining_flight_time;
      RemainingFlightTimeWidget remainingFlightTime = rootView.findViewById(id);
      if (remainingFlightTime == null) {
        break missingId;
      }

      id = R.id.rl_float_shade;
      View rlFloatShade = rootView.findViewById(id);
      if (rlFloatShade == null) {
        break missingId;
      }

      id = R.id.rlFragmentSys;
      RelativeLayout rlFragmentSys = rootView.findViewById(id);
      if (rlFragmentSys == null) {
        break missingId;
      }

      id = R.id.rlScaleView;
      LinearLayout rlScaleView = rootView.findViewById(id);
      if (rlScaleView == null) {
        break missingId;
      }

      id = R.id.rlScaleViewLeft;
      LinearLayout rlScaleViewLeft = rootView.findViewById(id);
      if (rlScaleViewLeft == null) {
        break missingId;
      }

      // Separate from the rootView parameter: this searches that tree for the child whose id is
      // root_view and becomes the public rootView field.
      id = R.id.root_view;
      RelativeLayout rootView2 = rootView.findViewById(id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rtkSet;
      View rtkSet = rootView.findViewById(id);
      if (rtkSet == null) {
        break missingId;
      }
      // Wrapped immediately after the null check, the same pattern as the other two includes.
      TorLayoutRtkSetBinding binding_rtkSet = TorLayoutRtkSetBinding.bind(rtkSet);

      id = R.id.signal;
      LinearLayout signal = rootView.findViewById(id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.system_fragment;
      FrameLayout systemFragment = rootView.findViewById(id);
      if (systemFragment == null) {
        break missingId;
      }

      id = R.id.tv_flight_model;
      LinearLayout tvFlightModel = rootView.findViewById(id);
      if (tvFlightModel == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvNetStatus;
      TextView tvNetStatus = rootView.findViewById(id);
      if (tvNetStatus == null) {
        break missingId;
      }

      id = R.id.tvStatue;
      TextView tvStatue = rootView.findViewById(id);
      if (tvStatue == null) {
        break missingId;
      }

      id = R.id.view_data_kml;
      View viewDataKml = rootView.findViewById(id);
      if (viewDataKml == null) {
        break missingId;
      }
      // Last nested binding; only the widgetConnect lookup follows before construction.
      ViewDataKmlBinding binding_viewDataKml = ViewDataKmlBinding.bind(viewDataKml);

      id = R.id.widgetConnect;
      ConnectionWidget widgetConnect = rootView.findViewById(id);
      if (widgetConnect == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The RelativeLayout cast is not checked until
      // here, so a tree whose root is another type throws ClassCastException, not the missing-view
      // error, and only after all ids were found.
      return new ActivityTorplantMainBinding((RelativeLayout) rootView, CameraCapturePanel, RlRoot,
          batteryWidget, camera, cameraEvSet, cameraIsoSet, drawerLayout, fCouSwitchModel,
          flRightParams, fpvOverlayWidget, fpvWidget, fpvWidgetPre, imgBack, imgLLExpand,
          imgMapStyle, imgStartFly, imgTag, imgTagLeft, binding_includeRealParam, llCameraParams,
          llCheckMap, llLeftMain, llRoot, llVideoMsg, manualFocusWidget, mapParams, mapWidget,
          moreSet, myVisionWidget, redarWidget, remainingFlightTime, rlFloatShade, rlFragmentSys,
          rlScaleView, rlScaleViewLeft, rootView2, binding_rtkSet, signal, systemFragment,
          tvFlightModel, tvModel, tvNetStatus, tvStatue, binding_viewDataKml, widgetConnect);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into a name
    // of the form package:id/entry, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only place the missing id appears; the exception carries no separate
    // field for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
