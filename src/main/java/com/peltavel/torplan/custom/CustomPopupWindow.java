/*
 * Shows a small popup above a view and turns a tap on one of its options into a change of flight
 * settings or tower status. One constructor edits a DBFlyParams record and mirrors the chosen
 * label into a TextView. The other marks the checked DBLineToTowers entries and then notifies an
 * OnEditTowerStatusListener. Each constructor inflates a layout, measures it once for placement,
 * and wires that layout's options to the shared onClick, which always dismisses the popup.
 */
package com.peltavel.torplan.custom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.listener.OnEditTowerStatusListener;

import java.util.List;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Flight-settings mode; dbTaskLineList and the listener stay null, so only flight option ids
     * may be wired. Any layout other than tas_modek_finished is assumed to hold the two turn-mode
     * options, and attaching a listener to one that is missing would throw.
     */
    public CustomPopupWindow(Activity activity,int tasLayout,TextView textView,DBFlyParams dbFlyParams) {
        super(activity);
        this.textView = textView;
        this.dbFlyParams=dbFlyParams;
        dip2px = DensityUtil.dip2px(activity, 10);
        View view = LayoutInflater.from(activity).inflate(tasLayout, null);
        setFocusable(true);
        setTouchable(true);//设置window里的控件是否可触摸
        setOutsideTouchable(true);
        // An empty drawable is set as the background so that, together with setOutsideTouchable, a
        // touch outside the popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(DensityUtil.dip2px(activity, 240));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);

        // Measuring with spec 0 means unspecified mode, so the content reports its natural size.
        // showUp places the popup by that size, not by the width passed to setWidth.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        if (tasLayout == R.layout.tas_modek_finished) {
            initView(view);
        }else {
            initTurnModelView(view);
        }
    }

    /**
     * Tower-status mode; textView and dbFlyParams stay null, so editTowerLayout must not contain
     * the flight option ids.
     */
    public CustomPopupWindow(Activity activity,List<DBLineToTowers> dbTaskLineList,int editTowerLayout, OnEditTowerStatusListener onEditTowerStatusListener) {
        super(activity);
        this.dbTaskLineList=dbTaskLineList;
        this.onEditTowerStatusListener=onEditTowerStatusListener;
        View view = LayoutInflater.from(activity).inflate(editTowerLayout, null);
        setFocusable(true);  //设置popupwindow里的控件是否可获取焦点
        setTouchable(true);  //设置popupwindow里的控件是否可触摸
        setOutsideTouchable(true); //设置非popupwindow区域可触摸
        setBackgroundDrawable(new BitmapDrawable());  //设置popupwindow的背景
        setWidth(DensityUtil.dip2px(activity, 134));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);    //将自定义好的布局设置进去

        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        initEditPatrolStatus(view);
    }

    private int dip2px;
    private final int popupHeight;
    private final int popupWidth;

    private List<DBLineToTowers> dbTaskLineList;
    private OnEditTowerStatusListener onEditTowerStatusListener;
    /**
     * Centres the popup horizontally over parent and puts its bottom edge at parent's top, shifted
     * down by dip2px. Example: parent at (100, 800) with width 200, popupWidth 300, popupHeight
     * 150 and dip2px 30 gives x = 100 + 100 - 150 = 50 and y = 800 - 150 + 30 = 680.
     */
    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight + dip2px);
    }

    public void initView(View view) {
        TextView tvAutoBackHome = view.findViewById(R.id.tvAutoBackHome);
        TextView tvAutoDown = view.findViewById(R.id.tvAutoDown);
        TextView tvHover = view.findViewById(R.id.tvHover);
        TextView tvFlyDistanceFirstPoint = view.findViewById(R.id.tvFlyDistanceFirstPoint);

        tvAutoBackHome.setOnClickListener(this);
        tvAutoDown.setOnClickListener(this);
        tvHover.setOnClickListener(this);
        tvFlyDistanceFirstPoint.setOnClickListener(this);
    }
    public void initEditPatrolStatus(View view) {
        View tvEditPatrol = view.findViewById(R.id.tvEditPatrol);
        View tvEditunPatrol = view.findViewById(R.id.tvEditunPatrol);
        View tvEditNoFly = view.findViewById(R.id.tvEditNoFly);
        tvEditPatrol.setOnClickListener(this);
        tvEditunPatrol.setOnClickListener(this);
        tvEditNoFly.setOnClickListener(this);
    }

    private TextView textView;
    private DBFlyParams dbFlyParams;
    public void initTurnModelView(View view){
        TextView tvPointTurnModel = view.findViewById(R.id.tvPointTurnModel);
        TextView tvPointXT = view.findViewById(R.id.tvPointXT);
        tvPointTurnModel.setOnClickListener(this);
        tvPointXT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each flight branch sets a record field, writes the same label to textView, then saves
        // the record with insertOrUpdate. The tower branches pass "2", "1" or "0" to
        // updateTowerStatus.
        int id = v.getId();
        if (id == R.id.tvAutoBackHome) {
            //返航
            dbFlyParams.setFinishedAction("返航");
            textView.setText("返航");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        } else if (id == R.id.tvAutoDown) {
            //自动降落(着陆)
            dbFlyParams.setFinishedAction("着陆");
            textView.setText("着陆");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        } else if (id == R.id.tvHover) {
            //悬停
            dbFlyParams.setFinishedAction("悬停");
            textView.setText("悬停");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        } else if (id == R.id.tvFlyDistanceFirstPoint) {
            //返回起点
            dbFlyParams.setFinishedAction("返回起始点");
            textView.setText("返回起始点");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        } else if (id == R.id.tvPointXT) {
            //协调转弯
            dbFlyParams.setFlyPathMode("1");
            textView.setText("协调转弯");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        }else if (id == R.id.tvPointTurnModel) {
            //定点转弯
            textView.setText("定点转弯");
            dbFlyParams.setFlyPathMode("0");
            TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        } else if (id == R.id.tvEditNoFly) {
            //禁飞
            updateTowerStatus(dbTaskLineList, "2");
        } else if (id == R.id.tvEditPatrol) {

            //已巡检
            updateTowerStatus(dbTaskLineList, "1");

        } else if (id == R.id.tvEditunPatrol) {
            //未巡
            updateTowerStatus(dbTaskLineList, "0");

        }
        dismiss();
    }


    /**
     * Sets status only on entries whose isChecked is true and changes the in-memory objects
     * without saving them. The list must be non-null. onResult still fires exactly once when the
     * list is empty or nothing is checked.
     */
    public void updateTowerStatus(List<DBLineToTowers> dbLineToTowers, String status) {
        int size = dbLineToTowers.size();
        for (int i = 0; i < size; i++) {
            DBLineToTowers towers = dbLineToTowers.get(i);
            if (towers.isChecked()) {
                towers.setStatus(status);
            }
        }
        onEditTowerStatusListener.onResult();
    }

}
