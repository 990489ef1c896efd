/*
 * Runs a three-tab image screen and puts the drone camera into media-download mode while the
 * screen is open. onCreate builds the title and fragment lists in initData before initView hands
 * them to ImgPagerAdapter, so that order is required. onResume registers this activity's file-list
 * listener with the camera's MediaManager in place of the one the application last stored.
 * onDestroy removes that listener and puts the camera back into photo mode. One DownloadImgUtil is
 * shared with the fragments through getDownloadImgUtil, and the back button checks it before
 * leaving.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Util.DensityUtil;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.dialog.TipDialog;

import dji.common.camera.SettingsDefinitions;
import dji.log.DJILog;
import dji.sdk.media.MediaManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt, together with AutoSize.cancelAdapt in onCreate, keeps AndroidAutoSize
 * from rescaling this screen, so the dip and sp conversions in initView use the real density.
 */
public class ImgClassifyActivity extends FragmentActivity implements View.OnClickListener, CancelAdapt {

    private Button btnBack;

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private TabPageIndicator indicator;
    private ImgPagerAdapter mAdapter;
    /**
     * Mirrors the selected page, and onClick reads it to choose between returning to page 0 and
     * leaving.
     */
    private int currentPosition=0;

    private DownloadImgUtil downloadImgUtil;

    /**
     * Set only when the camera exists and supports media-download mode; otherwise it stays null
     * and onDestroy skips the MediaManager cleanup.
     */
    private MediaManager mMediaManager;
    /**
     * The same instance is added in initMediaManager and removed in onDestroy, so it must stay one
     * field-held reference.
     */
    MediaManager.FileListStateListener updateFileListStateListener = new MediaManager.FileListStateListener() {
        @Override
        public void onFileListStateChange(MediaManager.FileListState state) {
            FileUti.WriteLog("DownloadService.FileListState-->"+state.name());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSize.cancelAdapt(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_img_classify);

        downloadImgUtil=new DownloadImgUtil(this);

        // initData must come first because the adapter is built from mFragmentList and mTitleList;
        // with the order reversed it would get null lists and getCount would return 0.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; because the listener stored in DJIApplication is removed before
        // re-adding, repeated resumes leave this listener registered once rather than stacked.
        initMediaManager();
    }

    private void initMediaManager() {
        if (DJIApplication.getCameraInstance() != null &&
                DJIApplication.getCameraInstance().isMediaDownloadModeSupported()) {
            mMediaManager = DJIApplication.getCameraInstance().getMediaManager();
            if (null != mMediaManager) {
                if (DJIApplication.getFileListStateListener() != null) {
                    // The stored holder's get() can return null, which is why the result is
                    // checked before removal.
                    MediaManager.FileListStateListener listener = DJIApplication.getFileListStateListener().get();
                    if (listener != null) {
                        mMediaManager.removeFileListStateCallback(listener);
                    }
                }
                mMediaManager.addUpdateFileListStateListener(updateFileListStateListener);
                DJIApplication.setFileListStateListener(updateFileListStateListener);
                // Cameras with flat camera mode reach download mode through enterPlayback, and
                // others through setMode(MEDIA_DOWNLOAD); either outcome is only logged, so a
                // failure leaves the screen open.
                if (DJIApplication.getCameraInstance().isFlatCameraModeSupported()) {
                    DJIApplication.getCameraInstance().enterPlayback(djiError -> {
                        if (djiError == null) {
                            DJILog.e("ImgClassify", "设置下载模式成功", new Object[0]);
                        } else {
                            DJILog.e("ImgClassify", "设置下载模式失败", new Object[0]);
                        }
                    });
                } else {
                    DJIApplication.getCameraInstance().setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, djiError -> {
                        if (djiError == null) {
                            DJILog.e("ImgClassify", "设置下载模式成功", new Object[0]);
                        } else {
                            DJILog.e("ImgClassify", "设置下载模式失败", new Object[0]);
                        }
                    });
                }
            }

        } else if (DJIApplication.getCameraInstance() != null &&
                !DJIApplication.getCameraInstance().isMediaDownloadModeSupported()) {
            DJILog.e("ImgClassify", "当前设备不支持媒体下载模式", new Object[0]);
        }
    }

    /**
     * Recreates the helper if it is null. The fragments reach it by casting their context to
     * ImgClassifyActivity, so they only work when hosted here.
     */
    public DownloadImgUtil getDownloadImgUtil(){
        if (downloadImgUtil==null) downloadImgUtil=new DownloadImgUtil(this);
        return downloadImgUtil;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system UI again each time focus returns, for example after the exit dialog
        // closes.
        if (hasFocus) {
            GeneralUtils.hideSystemUI(this);
        }
    }

    private void initView(){
        btnBack=findViewById(R.id.imgclassify_back);
        mViewPager=findViewById(R.id.imgclassify_viewpager);
        indicator=(TabPageIndicator)findViewById(R.id.imgclassify_indicator);

        mAdapter=new ImgPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitleList);

        // With three pages, a limit of 3 keeps every page loaded, so onPageSelected always reaches
        // fragments whose views exist.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        indicator.setViewPager(mViewPager);
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        indicator.setDividerColorResource(R.color.line_color);
        indicator.setDividerPadding(DensityUtil.dip2px(this,8));
        indicator.setIndicatorColorResource(R.color.text_blue);
        indicator.setTextColorSelectedResource(R.color.text_blue);
        indicator.setTextColorResource(R.color.text_default);
        indicator.setTextSize(DensityUtil.sp2px(this,15));

        btnBack.setOnClickListener(this);

        // currentPosition is set by hand because the page listener is added afterwards and does
        // not fire for this initial selection.
        mViewPager.setCurrentItem(0);//设置初始第一页
        currentPosition=0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                // The casts rely on the order set in initData (0 all, 1 downloading, 2 uploading);
                // each fragment reloads its data when its tab is selected.
                if(position==0) ((ImgAllFragment)mFragmentList.get(position)).onFragmentShow();
                else if(position==1) ((ImgDownloadFragment)mFragmentList.get(position)).onFragmentShow();
                else if(position==2) ((ImgUploadFragment)mFragmentList.get(position)).onFragmentShow();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The two lists share indexes, so a new tab needs an entry in both and a branch in
     * onPageSelected.
     */
    private void initData() {
        mTitleList = new ArrayList<>();//页卡标题集合
        mTitleList.add("全部");
        mTitleList.add("正在下载");
        mTitleList.add("正在上传");

        mFragmentList = new ArrayList<>();
        mFragmentList.add(0,new ImgAllFragment());
        mFragmentList.add(1,new ImgDownloadFragment());
        mFragmentList.add(2,new ImgUploadFragment());
    }

    @Override
    public void onClick(View v) {
        // From page 1 or 2 the button returns to page 0; on page 0 it finishes, unless a download
        // is running, in which case it asks first.
        if(v.getId()==R.id.imgclassify_back) {
            if(currentPosition!=0) mViewPager.setCurrentItem(0);
            else {
                if(!getDownloadImgUtil().isDownloading()) finish();
                else showDownloadingTip();
            }
        }
    }

    private void showDownloadingTip(){
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage("当前正在下载照片，退出页面将结束下载，是否继续退出？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                // The download is ended before finish so it does not outlive the screen; Cancel
                // does nothing and keeps the user here.
                getDownloadImgUtil().exitDownload();
                finish();
            }
            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mMediaManager != null) {
            // The download session is stopped and the listener removed before exiting media
            // downloading.
            mMediaManager.stop(null);
            mMediaManager.removeFileListStateCallback(updateFileListStateListener);
            mMediaManager.exitMediaDownloading();
        }
        if (DJIApplication.getCameraInstance() != null) {
            if (DJIApplication.getCameraInstance().isFlatCameraModeSupported()) {
                // For flat-mode cameras, setFlatMode(PHOTO_SINGLE) is tried only when exitPlayback
                // reports an error; other cameras go straight to SHOOT_PHOTO.
                DJIApplication.getCameraInstance().exitPlayback(djiError -> {
                    if (djiError != null) {
                        DJIApplication.getCameraInstance().setFlatMode(SettingsDefinitions.FlatCameraMode.PHOTO_SINGLE, djiError1 -> {
                            if (djiError1 != null) {
                                DJILog.e("ImgClassify","设置拍照模式失败："+djiError1.getDescription(),new Object[0]);
                            }
                        });
                    }
                });
            } else {
                DJIApplication.getCameraInstance().setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, djiError -> {
                    if (djiError != null) {
                        DJILog.e("ImgClassify","设置拍照模式失败："+djiError.getDescription(),new Object[0]);
                    }
                });
            }
        }
        super.onDestroy();
    }
}
