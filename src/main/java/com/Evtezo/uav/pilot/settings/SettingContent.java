/*
 * Shows one of six settings pages (aircraft, vision, remote controller, battery, RTK, more) in a
 * frame layout, switched by the sidebar icons. After inflation it registers on the application
 * event bus, finds its child views, builds each page with a wrapper that ties it to a title, and
 * shows More first. A stack holds the wrapper of the visible page: changeView swaps that top
 * entry, sets the title and highlights the matching icon, and onClick reads it to ignore taps on
 * the page already shown. Connectivity events recheck whether the flight controller has RTK and
 * show or hide the RTK icon. The More page reports nested screens through a callback that also
 * reveals the back button.
 */
package com.Evtezo.uav.pilot.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CompleteWidgetActivity;
import com.Evtezo.uav.pilot.DJIActivity;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.view.ViewWrapper;
import com.squareup.otto.Subscribe;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.sdk.flightcontroller.FlightController;

import java.util.Stack;

/**
 * 设置界面原型设计帧布局
 */
public class SettingContent extends LinearLayout implements View.OnClickListener{
    private Context context;
    private FrameLayout contentFrameLayout; //承载设置页面内容的帧布局
    private TextView tvTitle; //标题;

    /**
     * Holds the wrapper of the page on screen. initParams pushes one entry, and changeView always
     * pops one before pushing one, so after setup the size stays at one and peek gives the visible
     * page.
     */
    private Stack<ViewWrapper> stack;

    //左侧边栏的图标
    private ImageView settingAircraft;
    private ImageView settingVision;
    private ImageView settingRC;
    private ImageView settingBattery;
    private ImageView settingRTK;
    private ImageView settingMore;
    private Space rtkSpace, bottomSpace;

    private Button btnBack;

    private BatteryView batteryView;
    private AircraftView aircraftView;
    private VisionView visionView;
    private RCView rcView;
    private RTKView rtkView;
    private MoreView moreView;

    private ViewWrapper aircraftViewWrapper;
    private ViewWrapper visionViewWrapper;
    private ViewWrapper rcViewWrapper;
    private ViewWrapper batteryViewWrapper;
    private ViewWrapper moreViewWrapper;
    private ViewWrapper rtkViewWrapper;

    public SettingContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The order matters: initUI must find tvTitle, btnBack and contentFrameLayout before
        // initView and initParams use them. An exception in any step is only printed, and the
        // later steps are then skipped. Bus events can arrive before the pages exist, which is why
        // the handlers check moreView for null.
        try {
            DJIApplication.getEventBus().register(this);
            initUI();
            initView();
            initParams();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onConnectivityChange(DJIActivity.ConnectivityChangeEvent event){
        // RTK support is rechecked on every connectivity change, and the More page then reloads
        // its data.
        rtkIsSupported();
        if (moreView != null) {
            moreView.initData();
        }
    }

    @Subscribe
    public void onRegisterResult(DJIActivity.RegisterEvent event){
        if (moreView != null) {
            moreView.initData();
        }
    }

    //直播的监听
    @Subscribe
    public void onLiveNettyStatus(CompleteWidgetActivity.LiveNettyEvent event){
        if (moreView != null){
            // Passes the live-stream status code to the More page, which displays it.
            moreView.setLiveNettyStatus(event.getStatusCode());

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listener cleanup happens before leaving the bus, so no callbacks reach a detached view.
        removeRTKListener();
        try {
            DJIApplication.getEventBus().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化UI
    private void initUI(){
        //帧布局
        contentFrameLayout = (FrameLayout)findViewById(R.id.framelayout_content);
        //标题
        tvTitle = (TextView)findViewById(R.id.setting_title);
        //按钮
        btnBack = (Button) findViewById(R.id.setting_back);
        // The back button starts hidden. It is shown only while the More page displays a nested
        // screen.
        if (btnBack != null) {
            btnBack.setVisibility(GONE);
        }
        //左侧列表的图标
        settingAircraft = (ImageView)findViewById(R.id.setting_aircraft); //无人机
        settingVision = (ImageView)findViewById(R.id.setting_vision); //视觉
        settingRC = (ImageView)findViewById(R.id.setting_rc); //遥控器
        settingBattery = (ImageView)findViewById(R.id.setting_battery); //电池
        settingRTK = (ImageView) findViewById(R.id.setting_rtk); //RTK
        settingMore = (ImageView)findViewById(R.id.setting_more); //更多
        rtkSpace = (Space) findViewById(R.id.setting_rtk_space);
        bottomSpace = (Space) findViewById(R.id.setting_bottom_space);

        // All seven views send their clicks to onClick. If one lookup returned null, the call on
        // it throws here and the remaining listeners are never set.
        try {
            settingAircraft.setOnClickListener(this);
            settingVision.setOnClickListener(this);
            settingRC.setOnClickListener(this);
            settingBattery.setOnClickListener(this);
            settingRTK.setOnClickListener(this);
            settingMore.setOnClickListener(this);
            btnBack.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化所有View
    private void initView(){
        //初始化所有View
        aircraftView = new AircraftView(getContext());
        visionView = new VisionView(getContext());
        rcView = new RCView(getContext());
        batteryView = new BatteryView(getContext());
        rtkView = new RTKView(getContext());
        moreView = new MoreView(getContext());

         /* 初始化带有title的ViewWrapper,
         功能：
         1、简化不同View的切换，统一加载机制
         2、统一先进后出机制（采用栈处理），保证栈顶元素永远显示在前台
         3、标题和其对应子界面绑定，切换标题后，对应标题需要变换
            */
        aircraftViewWrapper = new ViewWrapper(aircraftView, R.string.setting_aircraft);
        visionViewWrapper = new ViewWrapper(visionView, R.string.setting_vision);
        rcViewWrapper = new ViewWrapper(rcView, R.string.setting_rc);
        batteryViewWrapper = new ViewWrapper(batteryView, R.string.setting_battery);
        rtkViewWrapper = new ViewWrapper(rtkView, R.string.setting_rtk);
        moreViewWrapper = new ViewWrapper(moreView, R.string.setting_more);

        //更多里面的具体Title改变
        moreView.setOnViewChange(new MoreView.OnViewChange() {
            @Override
            public void onUpdate(int titleId) {
                moreViewWrapper.setTitleId(titleId);
                //更改右上角标题
                tvTitle.setText(SettingContent.this.getResources().getString(titleId)); //更改标题标识
                btnBack.setVisibility(VISIBLE);
            }
        });
    }

    //初始化，默认界面是“更多”
    private void initParams(){
        // More is the default page and the only entry pushed here. Its view is added directly,
        // without going through changeView, so no sidebar icon is highlighted yet.
        stack = new Stack<>(); //进入栈，先进后出
        stack.push(moreViewWrapper); //推入栈顶元素界面
        tvTitle.setText(getResources().getString(R.string.setting_more)); //设置标题（栈顶不为空，所以直接获取标题）
        contentFrameLayout.addView(moreView); //获取界面
    }

    /**
     * 执行栈的 pop操作
     * @param viewWrapper
     */
    private void changeView(ViewWrapper viewWrapper){
        // Returns quietly if initParams never pushed an entry, for example after an earlier
        // exception.
        if (stack.size() <= 0) return;

        // Clearing the layout transition makes the removal and addition below take effect at once,
        // without animation.
        contentFrameLayout.setLayoutTransition(null);

        //弹出首部栈顶元素
        View removeView = stack.pop().getView();
        //获取要跳转界面的视图
        View addView = viewWrapper.getView();
        //获取要点击的对应标题界面
        String title = getResources().getString(viewWrapper.getTitleId());
        //先将栈顶元素弹出，接着将其对应元素压入栈顶之上，执行后进先出
        stack.push(viewWrapper);
        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached, so the view is detached from any old parent first.
        if (addView.getParent() != null){
            ((ViewGroup)addView.getParent()).removeView(addView);
        }

        tvTitle.setText(title);
        contentFrameLayout.removeView(removeView);
        contentFrameLayout.addView(addView);

        // Every icon is reset to its normal image; only the icon of the incoming page is then
        // switched to its hover image below.
        settingAircraft.setImageResource(R.mipmap.setting_aircraft_nor_ic); //默认无人机图标
        settingVision.setImageResource(R.mipmap.setting_vision_nor_ic); //默认视觉图标
        settingRC.setImageResource(R.mipmap.setting_rc_nor_ic); //默认遥控器图标
        settingMore.setImageResource(R.mipmap.setting_more_nor_ic); //默认更多图标
        settingRTK.setImageResource(R.mipmap.setting_rtk_nor_ic); //默认RTK图标
        settingBattery.setImageResource(R.mipmap.setting_battery_nor_ic); //默认电池图标

        btnBack.setVisibility(GONE);
        //当左侧边栏被选中时选中那个就哪个HOVER
        if (addView instanceof AircraftView){
            settingAircraft.setImageResource(R.mipmap.setting_aircraft_hover_ic);
        }else if (addView instanceof VisionView){
            settingVision.setImageResource(R.mipmap.setting_vision_hover_ic);
        }else if (addView instanceof RCView){
            settingRC.setImageResource(R.mipmap.setting_rc_hover_ic);
        }else if (addView instanceof BatteryView){
            settingBattery.setImageResource(R.mipmap.setting_battery_hover_ic);
        }else if (addView instanceof RTKView){
            settingRTK.setImageResource(R.mipmap.setting_rtk_hover_ic);
        }else if (addView instanceof MoreView){
            settingMore.setImageResource(R.mipmap.setting_more_hover_ic);
            // For example, if the user left More while it showed a nested screen, the wrapper
            // still holds that screen's title id rather than setting_more, so coming back shows
            // the back button again.
            if (viewWrapper.getTitleId() != R.string.setting_more){
                btnBack.setVisibility(VISIBLE);
            }
        }
    }

    //所有布局组合的点击事件
    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (GeneralUtils.isFastDoubleClick()){
            return;
        }
        View currentView = null;
        try {
            // peek throws EmptyStackException when the stack is empty; that is caught here and
            // leaves currentView null, so the click is dropped.
            currentView = stack.peek().getView(); //获取栈顶，但是不出栈的视图对象
        }catch (Exception e){
            e.printStackTrace();
        }

        if (currentView == null){
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.setting_aircraft){ //无人机
            // Each branch returns without action when the tapped page is already on top, which
            // avoids removing and re-adding the same view.
            if (currentView instanceof AircraftView){
                return;
            }else {
                changeView(aircraftViewWrapper); //改变无人机布局
            }
        }else if (viewId == R.id.setting_vision){
            if (currentView instanceof VisionView){
                return;
            }else {
                changeView(visionViewWrapper); //改变视觉布局
            }
        }else if (viewId == R.id.setting_rc){
            if (currentView instanceof RCView){
                return;
            }else {
                changeView(rcViewWrapper); //遥控器布局
            }
        }else if (viewId == R.id.setting_battery){
            if (currentView instanceof BatteryView){
                return;
            }else {
                changeView(batteryViewWrapper); //改变电池布局
            }
        }else if (viewId == R.id.setting_rtk){
            if (currentView instanceof RTKView){
                return;
            }else {
                changeView(rtkViewWrapper);
            }
        }else if (viewId == R.id.setting_more){
            if (currentView instanceof MoreView){
                return;
            }else {
                changeView(moreViewWrapper);
            }
        }else if (viewId == R.id.setting_back){
            // Back applies only to the More page: MoreView steps back itself, and the button is
            // hidden.
            moreView.backPress();
            btnBack.setVisibility(GONE);
        }
    }

    //是否支持RTK
    private void rtkIsSupported(){
        // With no flight controller available, rtkSupport keeps its previous value rather than
        // being reset.
        FlightController flightController = DJIApplication.getFlightController();
        if (flightController != null){
            if (flightController.getRTK() != null){
                rtkSupport = true; //支持RTK
            }else {
                rtkSupport = false;
            }
        }
        FileUti.WriteLog("是否支持RTK" + rtkSupport);
        showRTKSetting();
    }

    private void removeRTKListener() {
        // Removes the RTK listener only if it was marked started and both KeyManager and the
        // listener exist. The flag is cleared in every case.
        if (hasStartedRTKListener && (null != KeyManager.getInstance()) && null != rtkSupportedListener) {
            KeyManager.getInstance().removeListener(rtkSupportedListener);
        }
        hasStartedRTKListener = false;
    }

    private boolean rtkSupport = false;
    private DJIKey rtkSupportedKey; //RTK监听密钥
    private KeyListener rtkSupportedListener;
    private boolean hasStartedRTKListener = false;

    private void showRTKSetting(){
        // post runs the visibility and layout changes on the UI thread, whichever thread called
        // this.
        post(new Runnable() {
            @Override
            public void run() {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (rtkSupport){ //支持RTK操作
                    settingRTK.setVisibility(VISIBLE);
                    rtkSpace.setVisibility(VISIBLE);
                    // The bottom spacer gets weight 5 while the RTK icon and its spacer are
                    // visible, and weight 6 when they are hidden.
                    layoutParams.weight = 5;
                    bottomSpace.setLayoutParams(layoutParams);
                    // RTK page connection setup runs again each time support is confirmed, which
                    // happens on every connectivity event.
                    if (rtkView != null) rtkView.connectInit();

                }else {//不存在......
                    settingRTK.setVisibility(GONE);
                    rtkSpace.setVisibility(GONE);
                    layoutParams.weight = 6;
                    bottomSpace.setLayoutParams(layoutParams);
                }
            }
        });
    }

}
