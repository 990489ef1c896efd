/*
 * Base for the app's activities. It fixes screen density to a 1024dp design width, keeps the
 * window fullscreen, awake and immersive, and asks for audio, phone-state and storage permissions.
 * It also ties a loading dialog to a DialogViewModel. Subclasses choose features by overriding
 * isCreateModel and isEvenBus, and must set container ids with setFragmentResId,
 * setFragmentRightResId and setLineDataResId before using the fragment helpers. Two separate
 * hide/show slots track currentFragment and currentPowerFragment, while the back-stack helpers
 * always add on top in the resId container.
 */
package com.peltavel.surveykit.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.peltavel.surveykit.R;
import com.peltavel.surveykit.dialog.LoadingDialog;
import com.peltavel.surveykit.even.ServiceConnectStatus;
import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.surveykit.utils.ExceptionHandle;
import com.peltavel.surveykit.utils.ToastUtil;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends BaseLibActivity implements CustomAdapt {

    /**
     * Fragment last shown by switchFragment in the resId container; it is hidden on the next
     * switch.
     */
    private Fragment currentFragment;
    /**
     * Fragment last shown by addFragmentWithNoStatus in the powerLineId container, tracked apart
     * from currentFragment.
     */
    private Fragment currentPowerFragment;
    /**
     * Container ids stay 0 until their setter is called, so set them before any fragment helper
     * runs.
     */
    private int resId;
    private int rightResId;
    private int powerLineId;
    public Activity activity;
    public DialogViewModel dialogViewModel;
    private LoadingDialog loadingDialog;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread from whichever
     * thread posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public static final int CHANNEL_CODE = 1001;
    public LayoutInflater layoutInflater;
    public Bundle savedInstanceState;

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth, AndroidAutoSize scales layouts so that the screen width
        // equals 1024dp.
        return 1024.0F;
    }

    /**
     * Override to return true in activities that have EventBus subscriber methods. The value must
     * not change between onCreate and onDestroy, so that register and unregister pair up.
     */
    public boolean isEvenBus() {
        return false;
    }

    /**
     * Returning false skips the DialogViewModel and leaves dialogViewModel null.
     */
    public boolean isCreateModel() {
        return true;
    }


    @Override
    public Resources getResources() {
        // Density is converted only on the main thread, so resources read from other threads keep
        // the unadjusted metrics.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //只适配主线程（activity）
            AutoSizeCompat.autoConvertDensity(super.getResources(), 1024.0F, true);
        }
        return super.getResources();
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideBottomUIMenu() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        activity = this;
        layoutInflater = getLayoutInflater();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置Window保持屏幕常亮
        hideBottomUIMenu();//隐藏虚拟按键
        // Installs the listener that puts the immersive flags back whenever the system bars
        // reappear.
        setUiListener();
        // Built before the observers below, because their callbacks call showLoadingDialog and
        // disDialog, which both use this dialog.
        loadingDialog = new LoadingDialog.Builder(activity).setCancelable(true).create();
        boolean isCreateModel = isCreateModel();
        if (isCreateModel) {//创建状态监听
            dialogViewModel = new ViewModelProvider(this).get(DialogViewModel.class);
            // true shows the loading dialog; false dismisses it.
            dialogViewModel.showProgressData.observe(this, (show) -> {
                if (show) {
                    showLoadingDialog();
                } else {
                    disDialog();
                }
            });
            // An error code only closes the dialog; the code itself is not shown.
            dialogViewModel.showErrorData.observe(this, (code) -> {
                disDialog();
            });
            dialogViewModel.showExceptionData.observe(this, err ->  {
                // ExceptionHandle turns the throwable into a message, which is toasted only when
                // it is non-empty.
                ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(err);
                if (!TextUtils.isEmpty(responeThrowable.message)) {
                    ToastUtil.setResultToToast(responeThrowable.message);
                }
                disDialog();
            });
        }
        boolean isEvenBus = isEvenBus();
        if (isEvenBus) {
            EventBus.getDefault().register(this);
        }
        // Runs on every creation, so a missing permission is requested again each time an activity
        // opens.
        checkPermission(this);
    }


    /**
     * 打开另外一个界面
     *
     * @param cls
     */
    public void doActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 传递数据的跳转
     */
    public void doActivityContent(Class<?> cls, String content) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * 为返回结果的Activity的跳转
     */
    public void doActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }


    public void setLineDataResId(int resId) {
        this.powerLineId = resId;
    }

    public void setFragmentResId(int resId) {
        this.resId = resId;
    }

    public void setFragmentRightResId(int resId) {
        this.rightResId = resId;
    }

    /**
     * Replaces whatever is in the rightResId container. A fragment that is already added returns
     * early, so a bundle passed with it is ignored. Only the first bundle is used.
     */
    public void replaceFragment(Fragment frag, Bundle... bundle) {
        if (frag.isAdded()) {
            return;
        }
        if (bundle != null && bundle.length > 0) {
            frag.setArguments(bundle[0]);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(rightResId, frag);
        fragmentTransaction.commit();
    }

    /**
     * 切换fragment
     *
     * @param frag fragment实体类
     * @param tag  显示标记
     */
    public void switchFragment(Fragment frag, String... tag) {
        // Example: switching to A and then B hides A and adds B on first use. Switching back to A
        // hides B and shows A, because A is already added. The first call only adds, since nothing
        // is current yet.
        String name = null;
        if (tag != null && tag.length >= 1) name = tag[0];
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null) {
            if (frag.isAdded()) {
                transaction.hide(currentFragment).show(frag);
            } else {
                transaction.hide(currentFragment).add(resId, frag, name);
            }
        } else {
            transaction.add(resId, frag, name);
        }
        transaction.commit();
        // Updated right after commit is scheduled, so the next call hides this fragment.
        currentFragment = frag;
    }

    /**
     * 页面切换添加回退栈
     *
     * @param frag fragment实体类
     * @param tag  显示标记
     */
    public void switchPopStackFragment(Fragment frag, String tag, String... patrolType) {
        // Each call adds on top in the resId container and records the transaction under tag, so
        // Back pops it with the reverse slide animation.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right);
        // Only the first extra string is stored, under "patrolType", and it replaces any arguments
        // the fragment had.
        if (patrolType != null && patrolType.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("patrolType", patrolType[0]);
            frag.setArguments(bundle);
        }
        transaction.add(resId, frag, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * 页面切换添加回退栈
     *
     * @param frag fragment实体类
     * @param tag  显示标记
     */
    public void switchPopStackFragmentWithValue(Fragment frag, String tag, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right);
        // Replaces the fragment's arguments with the given bundle before it is added.
        frag.setArguments(bundle);
        transaction.add(resId, frag, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * 切换fragment，不加入回退栈
     *
     * @param frag fragment实体类
     * @param tag  显示标记
     */
    public void addFragmentWithNoStatus(Fragment frag, String tag, Bundle... bundle) {
        if (bundle != null && bundle.length > 0) {
            frag.setArguments(bundle[0]);
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Same hide/show scheme as switchFragment, but in the powerLineId container, with its own
        // current fragment and no back-stack entry.
        if (currentPowerFragment != null) {
            if (frag.isAdded()) {
                transaction.hide(currentPowerFragment).show(frag);
            } else {
                transaction.hide(currentPowerFragment).add(powerLineId, frag, tag);
            }
        } else {
            transaction.add(powerLineId, frag, tag);
        }
        transaction.commit();
        currentPowerFragment = frag;
    }

    /**
     * 检查app是否有危险权限
     *
     * @param activity 检查activity
     */
    public static void checkPermission(BaseActivity activity) {
        //6.0以上需要动态申请权限
        int value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all
            // four are granted. For example, one denied permission gives -1 and triggers the
            // request.
            value = ContextCompat.checkSelfPermission(activity, //录音权限
                    Manifest.permission.RECORD_AUDIO)
                    + ContextCompat.checkSelfPermission(activity, //电话读取状态权限
                    Manifest.permission.READ_PHONE_STATE)
                    + ContextCompat.checkSelfPermission(activity, //写内存权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(activity, //读取内存权限
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (value != PackageManager.PERMISSION_GRANTED) {
                // All four permissions are requested together with request code 123, including any
                // already granted.
                ActivityCompat.requestPermissions(activity, new String[]
                        {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        }
    }

    public DialogViewModel getDialogViewModel() {
        return dialogViewModel;
    }

    public void showLoadingDialog() {
        // Needs onCreate to have built the dialog. Unlike disDialog, it does not switch to the UI
        // thread, so call it on the main thread.
        loadingDialog.show();
    }

    public boolean isShowLoad() {
        return loadingDialog.isShowing();
    }

    public void disDialog() {
        // Posted to the UI thread so that observers and background callers can both close the
        // dialog.
        activity.runOnUiThread(() -> loadingDialog.dismiss());
    }


    /**
     * 设置沉浸式模式
     */
    public void setUiListener() {
        activity.getWindow().getDecorView().
                setOnSystemUiVisibilityChangeListener
                        (visibility -> {
                            // Hides the navigation and status bars while keeping the layout
                            // stable. KitKat and later add sticky immersive mode so bars swiped in
                            // hide again; older versions fall back to low profile.
                            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                            } else {
                                uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                            }
                            activity.getWindow().
                                    getDecorView().setSystemUiVisibility(uiOptions);
                        });
    }

    /**
     * 隐藏虚拟按键
     */
    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the bars are hidden when the user comes back to the
        // activity.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(option);
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Checks the same flag as onCreate, so it unregisters only what was registered there.
        boolean isEventBus = isEvenBus();
        if (isEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty hook that subclasses can override to react to a ServiceConnectStatus event.
     */
    public void serviceConnect(ServiceConnectStatus mEvent) {

    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
