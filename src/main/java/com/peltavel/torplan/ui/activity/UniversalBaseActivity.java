/*
 * Base activity that keeps each screen in immersive full-screen mode and hides the system bars
 * again whenever they reappear. It also wires a shared loading dialog to a DialogViewModel.
 * onCreate applies the window flags, then installs the visibility listener, then builds the
 * dialog, in that order. onResume reapplies the layout flags and the status bar styling before the
 * superclass resumes. AutoSize recomputes screen density against a 1080 dp height on every
 * main-thread getResources call. A subclass can override isCreateModel to skip the view model; the
 * dialog still exists, but nothing shows or hides it automatically.
 */
package com.peltavel.torplan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.peltavel.surveykit.base.BaseCustomActivity;
import com.peltavel.surveykit.dialog.LoadingDialog;
import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.surveykit.utils.ExceptionHandle;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;

import java.lang.reflect.Field;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public abstract class UniversalBaseActivity extends BaseCustomActivity implements CustomAdapt  {

    /**
     * Set to this in onCreate so that lambdas and helpers such as setUiListener can reach the
     * window; it is null until onCreate runs.
     */
    public Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Stays null when isCreateModel returns false, so callers that read this field or
     * getDialogViewModel must allow for null.
     */
    public DialogViewModel dialogViewModel;
    protected String major = "88";
    /**
     * Bound to the main looper; onDestroy clears all pending callbacks so that posted work never
     * runs against a destroyed activity.
     */
    protected Handler handler= new Handler(Looper.getMainLooper());
    protected Intent intent;
    protected Bundle savedInstanceState;
    protected String params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        this.savedInstanceState =savedInstanceState;

        // Must be assigned before setUiListener, which calls activity.getWindow(), and before
        // setDialog, which builds the dialog with activity as its context.
        activity = this;
        hideBottomUIMenu();
        setUiListener();
        setDialog();
    }

    private void setDialog() {
        // Built before the isCreateModel check, so showLoadingDialog, isShowLoad and disDialog
        // always have a dialog, even when no view model is created.
        loadingDialog = new LoadingDialog.Builder(activity)
                .setCancelable(true)
                .create();
        if(!isCreateModel()) return;
        // Scoped to this activity, and every observer below is tied to its lifecycle, so no
        // callbacks arrive after destroy.
        dialogViewModel = ViewModelProviders.of(this).get(DialogViewModel.class);
        // A true value shows the shared dialog and a false value dismisses it; any later value
        // overrides the earlier one.
        dialogViewModel.showProgressData.observe(this, show -> {
            if (show) {
                showLoadingDialog();
            } else {
                disDialog();
            }
        });

        // The error string itself is ignored; an error only closes the loading dialog.
        dialogViewModel.showErrorData.observe(this, s -> {
            disDialog();
        });

        dialogViewModel.showExceptionData.observe(this, t -> {
            // ExceptionHandle turns the raw throwable into a message. A toast appears only when
            // that message is non-empty, but the dialog is always dismissed.
            ExceptionHandle.ResponeThrowable throwable = ExceptionHandle.handleException(t);
            if (!TextUtils.isEmpty(throwable.message)) {
                ToastUtil.setResultToToast(throwable.message);
            }
            disDialog();
        });
    }

    protected void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the Window reference
            View decorView = getWindow().getDecorView();
            // Lays the content out under the status bar and tints the bar with blue_danger_type.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_danger_type));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public boolean isShowLoad(){
       return loadingDialog.isShowing();
    }

    public DialogViewModel getDialogViewModel() {
        return dialogViewModel;
    }

    public void disDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        // These flags are applied first, then setStatusBar runs, and both happen before
        // super.onResume, so on M and later the final flags are the ones setStatusBar sets.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        setStatusBar();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 全屏沉浸显示
     */
    protected void hideBottomUIMenu() {
        // FULLSCREEN hides the status bar, and IMMERSIVE_STICKY lets the bars reappear only
        // briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 设置系统UI变化监听器
     */
    public void setUiListener(){
        // Runs on every system UI visibility change and ignores the visibility value, reapplying
        // the hiding flags each time the bars come back.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            int uiOptions;
            // KitKat added IMMERSIVE_STICKY; older versions get LOW_PROFILE instead, which only
            // dims the bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        });
    }

    /**
     * 获取imageView的图片资源id，必须是本地，不能是网络
     */
    public int getImageResId(ImageView iv) {
        // Stays 0 when no field named mResource is found or reading it fails, so 0 means
        // "unknown".
        int resId = 0;
        // getDeclaredFields lists only the fields declared on one class, not the fields it
        // inherits, so each class up the hierarchy is searched in turn.
        for (Class<?> cls = iv.getClass(); cls != null; cls = cls.getSuperclass()) {
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("mResource")) {
                field.setAccessible(true);
                try {
                    resId = (int) field.getInt(iv);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        }
        return resId;
    }

    /**
     * 设置导航栏和状态栏颜色
     */
    public void setNavigationStatusColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag is needed for the bar colour setters to take effect. The argument is an
            // ARGB colour value, not a resource id, and both bars get the same colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public Resources getResources() {
        // 在主线程中重新计算屏幕适配密度
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Adapts the density so that the screen height spans 1080 dp, matching isBaseOnWidth
            // and getSizeInDp. It is skipped off the main thread, where the resources are returned
            // as they stand.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 1080f, false);
        }
        return super.getResources();
    }

    @Override
    public boolean isBaseOnWidth() {
        // false tells AutoSize to adapt by height rather than width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Design size in dp for the adapted dimension; it must stay equal to the 1080f passed in
        // getResources.
        return 1080;
    }

    /**
     * 用来判断是否在activity中使用dialogViewModel
     */
    public boolean isCreateModel(){
        // Override to return false to skip creating dialogViewModel and its observers.
        return true;
    }
}
