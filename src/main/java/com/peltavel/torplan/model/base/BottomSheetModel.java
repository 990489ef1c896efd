/*
 * Drives camera controls on the activity's views: it wires buttons and touches to the two lenses
 * of the DJI camera and mirrors the camera's readings back into text and image views. Lens 0
 * handles exposure compensation, AE lock, spot metering, ISO and shutter readings, and lens 1
 * handles display mode and thermal palette. Every camera call is asynchronous, and each success is
 * posted through a main-looper Handler before any view is touched.
 * setCurrentVideoModelAndRegisterCamera pulls the current state once, and setZoomPathListener
 * re-reads EV, shutter and ISO after every EV step. Most actions do nothing unless
 * IS_MAVIC_2_ENTERPRISE_ADVANCED() is true or a camera is available.
 */
package com.peltavel.torplan.model.base;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.surveykit.utils.CameraUtil;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.widget.FixFPVOverlayWidget;
import com.peltavel.torplan.R;

import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SettingsDefinitions.ExposureCompensation;
import dji.common.camera.SettingsDefinitions.ISO;
import dji.common.camera.SettingsDefinitions.ShutterSpeed;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.camera.Camera;
import dji.sdk.camera.Lens;

import java.util.Objects;

import static com.peltavel.surveykit.common.DensityUtil.dip2px;
import static com.peltavel.surveykit.common.DensityUtil.getScreenHigh;
import static com.peltavel.surveykit.common.DensityUtil.getScreenWidth;
import static com.peltavel.surveykit.utils.ModuleVerificationUtil.IS_MAVIC_2_ENTERPRISE_ADVANCED;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.BLACK_HOT;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.COLOR_1;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.COLOR_2;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.GREEN_HOT;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.ICE_FIRE;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.IRONBOW_1;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.RAIN;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.RAINBOW;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.RED_HOT;
import static dji.common.camera.SettingsDefinitions.ThermalPalette.WHITE_HOT;

public class BottomSheetModel extends BaseModel implements View.OnTouchListener {
    /**
     * Sentinel held by evValue until the first exposure compensation reading arrives from lens 0.
     */
    protected final int INVALID_VALUE = -1000;
    /**
     * Bound to the main looper so that view updates coming from SDK callbacks run on the UI
     * thread.
     */
    protected Handler handler;
    private ImageView imgAE;
    private LinearLayout llAE;
    private TextView tvEvValue;
    private TextView tvIsoValue;
    private TextView tvShutterValue;
    private TextView tvSwitchVisible;
    private View llCameraParams;
    protected FixFPVOverlayWidget fpvOverlayWidget;
    private Camera camera;
    private View llNewAir;
    private View laySwitchPhotoModel;
    /**
     * Captured once in initView and used only by setISOArea to map touch positions.
     */
    private long screenWidth, screenHigh;
    private int dp20;
    /**
     * Raw value() code of the last exposure compensation read; addEv and reduceEv step from it.
     */
    private int evValue = INVALID_VALUE;
    /**
     * Parallel to thermalPalettesTitle: entry i of one matches entry i of the other, and position
     * indexes both.
     */
    protected SettingsDefinitions.ThermalPalette[] thermalPalettes = new SettingsDefinitions.ThermalPalette[]{WHITE_HOT, BLACK_HOT, RAINBOW, IRONBOW_1, ICE_FIRE, COLOR_1, COLOR_2, RAIN, RED_HOT, GREEN_HOT};
    /**
     * Index of the current palette in thermalPalettes; -1 means none is known yet, so no row is
     * highlighted.
     */
    private int position = -1;
    /**
     * Recreated on every showBottomSheet; view holds its inflated content, which registerClickEven
     * reads.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View view;
    protected String[] thermalPalettesTitle = {"白热", "黑热", "彩虹一", "铁红", "北极", "熔岩", "热铁", "彩虹2", "苗红", "医疗"};
    /**
     * Visible lens cached by setZoomPathListener so that removeLenListener can clear its callbacks
     * on the next call.
     */
    private Lens cameraLen1;

    /**
     * initView runs after super so that baseActivity is set, since every view lookup goes through
     * it.
     */
    public BottomSheetModel(BaseActivity baseActivity) {
        super(baseActivity);
        handler = new Handler(Looper.getMainLooper());
        initView();
    }

    private void initView() {
        View imgMixColor = baseActivity.findViewById(R.id.imgMixColor);
        llCameraParams = baseActivity.findViewById(R.id.llCameraParams);
        llNewAir = baseActivity.findViewById(R.id.llNewAir2);
        tvIsoValue = (TextView) baseActivity.findViewById(R.id.tvISOValue);
        tvShutterValue = (TextView) baseActivity.findViewById(R.id.tvShutterValue);
        tvEvValue = (TextView) baseActivity.findViewById(R.id.tvEvValue);
        View imagePlus = baseActivity.findViewById(R.id.imagebutton_ev_setting_plus);
        View imageMinus = baseActivity.findViewById(R.id.imagebutton_ev_setting_minus);
        View switchScreen = baseActivity.findViewById(R.id.switch_screen);
        tvSwitchVisible = (TextView) baseActivity.findViewById(R.id.tvSwitchVisible);
        laySwitchPhotoModel = baseActivity.findViewById(R.id.llSwitchPhoto);
        fpvOverlayWidget = (FixFPVOverlayWidget) baseActivity.findViewById(R.id.fpv_overlay_widget);
        imgAE = (ImageView) baseActivity.findViewById(R.id.imgAE);
        llAE = (LinearLayout) baseActivity.findViewById(R.id.llAE);
        dp20 = dip2px(baseActivity, 20);
        screenWidth = getScreenWidth(baseActivity);
        screenHigh = getScreenHigh(baseActivity);
        // The tag holds the last lock state written by isAELock, and a click requests the opposite
        // state.
        llAE.setOnClickListener(v -> setAELock(!Boolean.TRUE.equals(v.getTag())));
        switchScreen.setOnClickListener(v -> clickSwitchScreen());
        tvSwitchVisible.setOnClickListener(v -> switchVisibleOrHot(tvSwitchVisible.getText().toString(), tvSwitchVisible));
        imgMixColor.setOnClickListener(v -> showBottomSheet());
        imageMinus.setOnTouchListener(this);
        imagePlus.setOnTouchListener(this);
        // Overlay touches become spot metering targets only when the model check passes.
        fpvOverlayWidget.setOnListener(event -> {
            if (!IS_MAVIC_2_ENTERPRISE_ADVANCED()) {
                return;
            }
            setISOArea(event);
        });
    }

    /**
     * Posting lets this be called from any thread; the model check decides which panel group is
     * shown.
     */
    public void handlerShowVisibleOrHot() {
        handler.post(() -> hideSheetBottomView(IS_MAVIC_2_ENTERPRISE_ADVANCED()));
    }

    /**
     * Steps down one code from evValue, e.g. 10 requests find(9). The callback re-reads the
     * readings whether or not the call failed, so evValue and tvEvValue follow the camera.
     */
    private void reduceEv() {
        Lens cameraLensVisible = getCameraLensVisible();
        if (cameraLensVisible == null) return;
        cameraLensVisible.setExposureCompensation(ExposureCompensation.find(evValue - 1), error -> {
            setPhotoModelListener();
        });
    }

    private void addEv() {
        Lens cameraLensVisible = getCameraLensVisible();
        if (cameraLensVisible == null) return;
        // Upper bound: an evValue of 24 may request 25, but at 25 nothing is sent.
        if ((evValue + 1) > 25) {
            return;
        }
        cameraLensVisible.setExposureCompensation(ExposureCompensation.find(evValue + 1), error -> {
            setPhotoModelListener();
        });
    }

    /**
     * Builds a fresh dialog each time with a 200dp peek height. The transparent background lets
     * the layout's own shape show. registerClickEven must run after setContentView because it
     * reads view.
     */
    private void showBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        view = View.inflate(baseActivity, R.layout.layout_mix_color_view, null);
        bottomSheetDialog.setContentView(view);
        View bottomSheet = Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(dip2px(baseActivity, 200));
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
        registerClickEven();
    }

    /**
     * Expects each child of llSheetView to be a LinearLayout whose child 0 is the selection marker
     * and child 1 a TextView, with no more children than there are titles. Row i gets title i and
     * tag i.
     */
    private void registerClickEven() {
        LinearLayout llSheetView = view.findViewById(R.id.llSheetView);
        int childCount = llSheetView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) llSheetView.getChildAt(i);
            TextView textView = (TextView) childAt.getChildAt(1);
            View position0 = childAt.getChildAt(0);
            textView.setText(thermalPalettesTitle[i]);
            childAt.setTag(i);
            if (i == position) {
                position0.setBackgroundResource(R.drawable.bg_check_hot_style);
            } else {
                position0.setBackgroundResource(R.drawable.bg_check_trans);
            }
            // Stores the row index and sends the matching palette to lens 1 without waiting for a
            // result. It then redraws every row so that only the new one is highlighted.
            childAt.setOnClickListener(v -> {
                position = (int) v.getTag();
                setThermalPalettes(thermalPalettes[position]);
                registerClickEven();
            });
        }
    }

    /**
     * Maps the palette the camera reports to its index by comparing value() codes. If nothing
     * matches, position keeps its old value. Rows are redrawn only while the dialog is showing.
     */
    private void setCurrentHotStyle(SettingsDefinitions.ThermalPalette value) {
        for (int i = 0, length = thermalPalettes.length; i < length; i++) {
            if (thermalPalettes[i].value() == value.value()) {
                position = i;
                break;
            }
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            registerClickEven();
        }
    }

    private void setThermalPalettes(SettingsDefinitions.ThermalPalette thermalPalette) {
        Lens cameraLensHot = getCameraLensHot();
        if (cameraLensHot == null) return;
        // The result is not observed; the caller has already updated position and the highlight.
        cameraLensHot.setThermalPalette(thermalPalette, null);
    }

    /**
     * true shows llNewAir and llSwitchPhoto and hides llCameraParams; false does the reverse.
     */
    public void hideSheetBottomView(boolean isEnterpiseAdvance) {
        if (isEnterpiseAdvance) {
            llCameraParams.setVisibility(View.GONE);
            llNewAir.setVisibility(View.VISIBLE);
            laySwitchPhotoModel.setVisibility(View.VISIBLE);
        } else {
            llCameraParams.setVisibility(View.VISIBLE);
            llNewAir.setVisibility(View.GONE);
            laySwitchPhotoModel.setVisibility(View.GONE);
        }
    }


    /**
     * Returns before any read if the model check fails or lens 1 is missing. Otherwise it reads
     * display mode and palette from lens 1 and AE lock from lens 0, then EV, shutter and ISO, then
     * puts the camera in SHOOT_PHOTO.
     */
    public void setCurrentVideoModelAndRegisterCamera() {
        if (!IS_MAVIC_2_ENTERPRISE_ADVANCED()) return;
        Lens cameraLens = getCameraLensHot();
        if (cameraLens == null) return;
        getParamHotValue(cameraLens, getCameraLensVisible());
        setPhotoModelListener();
        getCameraLens().setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, null);
    }

    /**
     * Caches the camera the first time the module is available; requireNonNull throws if the
     * application returns none. Returns null whenever the module check fails, even if a camera is
     * cached.
     */
    public Camera getCameraLens() {
        if (ModuleVerificationUtil.isCameraModuleAvailable()) {
            if (camera == null) {
                camera = Objects.requireNonNull(DjiBaseApplication.getCamera());
            }
            return camera;
        }
        return null;
    }

    /**
     * The two reads are independent, so their replies may come in any order, and each is posted
     * separately. Failures are ignored and leave the views unchanged. The AE lock read is issued
     * without waiting for either.
     */
    private void getParamHotValue(Lens cameraLen, Lens vLens) {
        cameraLen.getDisplayMode(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.DisplayMode>() {
            @Override
            public void onSuccess(SettingsDefinitions.DisplayMode displayMode) {
                handler.post(() -> setResultDisplayModel(displayMode));
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });
        cameraLen.getThermalPalette(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ThermalPalette>() {
            @Override
            public void onSuccess(SettingsDefinitions.ThermalPalette value) {
                handler.post(() -> setCurrentHotStyle(value));
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });
        aeLock(vLens);
    }

    private void aeLock(Lens vLens) {
        if (vLens == null) return;
        vLens.getAELock(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean isAELockEnabled) {
                setAeState(isAELockEnabled);
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });
    }

    /**
     * Posting guarantees that isAELock touches views only on the main thread.
     */
    private void setAeState(Boolean isAELockEnabled) {
        handler.post(() -> isAELock(isAELockEnabled));
    }

    /**
     * Stores the state in llAE's tag for the next click, swaps the icon, and turns spot metering
     * off while locked and on while unlocked.
     */
    public void isAELock(Boolean isAELockEnabled) {
        llAE.setTag(isAELockEnabled);
        if (isAELockEnabled) {
            imgAE.setImageResource(R.drawable.camera_controll_aelock_lock);
            fpvOverlayWidget.setSpotMeteringEnabled(false);
        } else {
            imgAE.setImageResource(R.drawable.camera_controll_aelock_unlock);
            fpvOverlayWidget.setSpotMeteringEnabled(true);
        }
    }

    public void setAELock(boolean isAELockEnabled) {
        Lens cameraLensVisible = getCameraLensVisible();
        if (cameraLensVisible == null) return;
        // The completion callback applies the requested state to the views only when the camera accepted it.
        cameraLensVisible.setAELock(isAELockEnabled, error -> {
            if (error == null) setAeState(isAELockEnabled);
        });
    }

    /**
     * Delegates to setZoomPathListener.
     */
    public void setPhotoModelListener() {
        setZoomPathListener();
    }


    /**
     * 显示可见光
     */
    public void clickVisible() {
        // Sets lens 1 to VISUAL_ONLY; the result is not checked.
        if (getCameraLens() == null) return;
        Lens cameraLensHot = getCameraLensHot();
        if (cameraLensHot == null) return;
        cameraLensHot.setDisplayMode(SettingsDefinitions.DisplayMode.VISUAL_ONLY, null);
    }

    /**
     * Lens index 1, or null when no camera is available.
     */
    private Lens getCameraLensHot() {
        Camera cameraLens = getCameraLens();
        if (cameraLens == null) return null;
        return cameraLens.getLens(1);
    }

    /**
     * Lens index 0, or null when no camera is available.
     */
    private Lens getCameraLensVisible() {
        Camera cameraLens = getCameraLens();
        if (cameraLens == null) return null;
        return cameraLens.getLens(0);
    }

    /**
     * 显示热成像
     */
    public void clickHotLight() {
        if (getCameraLens() == null) return;
        Lens cameraLensHot = getCameraLensHot();
        if (cameraLensHot == null) return;
        cameraLensHot.setDisplayMode(SettingsDefinitions.DisplayMode.THERMAL_ONLY, null);
    }

    /**
     * 双屏显示
     */
    public void clickSwitchScreen() {
        // Switches lens 1 to PIP; the tvSwitchVisible label is left as it was.
        if (getCameraLens() == null) return;
        Lens cameraLensHot = getCameraLensHot();
        if (cameraLensHot == null) return;
        cameraLensHot.setDisplayMode(SettingsDefinitions.DisplayMode.PIP, null);
    }


    /**
     * The label names the mode a tap switches to, and after switching it names the other mode. Any
     * other text does nothing.
     */
    private void switchVisibleOrHot(String str, TextView textView) {
        if (getString(R.string.str_visible_light).equals(str)) {
            clickVisible();
            //显示可见光
            textView.setText(R.string.str_hot_light);
        } else if (getString(R.string.str_hot_light).equals(str)) {
            clickHotLight();
            //显示热成像
            textView.setText(R.string.str_visible_light);
        }
    }

    /**
     * Sets the label to the opposite of the reported mode; PIP and other modes leave it unchanged.
     */
    private void setResultDisplayModel(SettingsDefinitions.DisplayMode value) {
        int mValue = value.value();
        if (mValue == SettingsDefinitions.DisplayMode.THERMAL_ONLY.value()) {
            tvSwitchVisible.setText(R.string.str_visible_light);
        } else if (mValue == SettingsDefinitions.DisplayMode.VISUAL_ONLY.value()) {
            tvSwitchVisible.setText(R.string.str_hot_light);
        }
    }

    /**
     * First clears the callbacks on the previously cached lens, then caches the current lens 0 and
     * issues three reads. Each success is posted to the handler, and a failure leaves the old text
     * in place.
     */
    public void setZoomPathListener() {
        removeLenListener();
        cameraLen1 = getCameraLensVisible();
        if (cameraLen1 == null) {
            return;
        }
        cameraLen1.getExposureCompensation(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ExposureCompensation>() {
            @Override
            public void onSuccess(SettingsDefinitions.ExposureCompensation exposureCompensation) {
                handler.post(() -> getExposureCompensation(exposureCompensation));
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });
        cameraLen1.getShutterSpeed(new CommonCallbacks.CompletionCallbackWith<ShutterSpeed>() {
            @Override
            public void onSuccess(ShutterSpeed shutterSpeed) {
                handler.post(() -> setShutterSpeedValue(shutterSpeed));
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
        cameraLen1.getISO(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ISO>() {

            @Override
            public void onSuccess(ISO iso) {
                handler.post(() -> setIsoValue(iso));
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
    }

    private void setIsoValue(ISO iso) {
        // Converted with CameraUtil so that the view shows a plain number.
        int value = CameraUtil.convertISOToInt(iso);
        tvIsoValue.setText(String.valueOf(value));
    }

    private void getExposureCompensation(SettingsDefinitions.ExposureCompensation exposureCompensation) {
        String s = CameraUtil.exposureValueDisplayName(exposureCompensation);
        tvEvValue.setText(s);
        // Keeps the raw code rather than the display text, because addEv and reduceEv add or
        // subtract 1 from it.
        evValue = exposureCompensation.value();
    }


    private void setShutterSpeedValue(ShutterSpeed shutterSpeed) {
        String str = CameraUtil.shutterSpeedDisplayName(shutterSpeed);
        tvShutterValue.setText(str);
    }

    /**
     * Clears the tap-zoom and exposure callbacks; this is a no-op before the first
     * setZoomPathListener.
     */
    public void removeLenListener() {
        if (cameraLen1 == null) {
            return;
        }
        cameraLen1.setTapZoomStateCallback(null);
        cameraLen1.setExposureSettingsCallback(null);
    }

    /**
     * Acts only on ACTION_DOWN, and only while spot metering is enabled, the model check passes
     * and lens 0 exists.
     */
    public void setISOArea(MotionEvent motionEvent) {
        if (!fpvOverlayWidget.isSpotMeteringEnabled()) {
            return;
        }
        if (!IS_MAVIC_2_ENTERPRISE_ADVANCED()) {
            return;
        }
        Lens cameraLensVisible = getCameraLensVisible();
        if (cameraLensVisible == null) {
            return;
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        float y = motionEvent.getY();
        float x = motionEvent.getX();
        // Assumes a 4:3 area as tall as the screen and centred horizontally; e.g. 2340x1080 gives
        // width 1440 and left 450.
        float width = (screenHigh * 4) / 3f;
        float left = (screenWidth - width) / 2f;
        // Touches left of left + dp20 or right of the area's right edge are ignored.
        if (x < left + dp20 || x > left + width) {
            return;
        }
        // Worked example with the sizes above: y 540 gives 540/1080*7 = 3.5, which rounds to 4,
        // and x 1170 gives (720/1440)*11 = 5.5, which rounds to 6, so the target is (6, 4).
        int cur = Math.round((y / screenHigh) * 1.0f * 7);
        int cur1 = Math.round(((x - left) / width) * 11);
        Point point = new Point();
        point.x = cur1;
        point.y = cur;
        cameraLensVisible.setSpotMeteringTarget(point, null);
    }

    /**
     * Only ACTION_DOWN changes EV, so each press moves exactly one step. Returning true consumes
     * every event on those buttons for this model; false leaves them to default handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (IS_MAVIC_2_ENTERPRISE_ADVANCED()) {
            if (action == MotionEvent.ACTION_DOWN) {
                int viewId = v.getId();
                if (viewId == R.id.imagebutton_ev_setting_plus) {
                    addEv();
                } else if (viewId == R.id.imagebutton_ev_setting_minus) {
                    reduceEv();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Resolves strings through the activity so that resource lookups use its context.
     */
    @Override
    public String getString(int id) {
        return baseActivity.getString(id);
    }
}
