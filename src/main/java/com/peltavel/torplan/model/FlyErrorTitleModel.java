/*
 * Shows the aircraft's diagnostics in a title TextView with a count badge and a popup list.
 * setAutoOnErrorListener registers adjustIsUpdateTowerList as the current product's diagnostics
 * callback. Each callback filters the entries, checks whether they differ from what is shown,
 * replaces mDJIDiagnostics and posts WHAT_UI to a main-looper handler that redraws the title,
 * badge and list. initErrorView must run first because the handler and removeErrorListener use
 * tvModel and listErrorAdapter.
 */
package com.peltavel.torplan.model;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.ListErrorAdapter;
import com.peltavel.torplan.model.base.WsSocketModel;
import com.peltavel.torplan.utils.PPUtils;

import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.flightcontroller.Compass;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class FlyErrorTitleModel extends WsSocketModel {
    private TextView tvModel;
    private ListErrorAdapter listErrorAdapter;
    private BaseProduct productInstance;

    /**
     * Shown list; the adapter holds this same instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<DJIDiagnostics> mDJIDiagnostics = new ArrayList<>();
    // 整合 rmt 飞机数据
    private final List<DJIDiagnostics> mDABDiagnosticsSoured = new ArrayList<>();
    /**
     * Reasons of the filtered entries, rebuilt on every callback and used to compare against the
     * shown list.
     */
    private final List<String> mdpiError = new ArrayList<>();
    private final QBadgeView qBadgeView;
    private final int WHAT_UI = 1008;

    public FlyErrorTitleModel(BaseActivity baseActivity) {
        super(baseActivity);
        qBadgeView = new QBadgeView(baseActivity);
    }

    public void initErrorView(TextView tvModel) {
        this.tvModel = tvModel;
        // The popup content is inflated once and reused on every click.
        @SuppressLint("InflateParams") View contentView = View.inflate(baseActivity, R.layout.tor_layout_error_tip, null);
        RecyclerView towerRecyclerView = contentView.findViewById(R.id.lvErrorRes);
        listErrorAdapter = new ListErrorAdapter(mDJIDiagnostics);
        LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        towerRecyclerView.setLayoutManager(manager);
        towerRecyclerView.setAdapter(listErrorAdapter);
        tvModel.setOnClickListener(view -> {
            // No popup opens while the list is empty.
            if (mDJIDiagnostics.size() == 0) return;
            PPUtils.getPp(contentView, view);
        });
    }

    /**
     * 添加异常
     */
    protected void setAutoOnErrorListener() {
        // The callback is removed from the previous product before switching to the current one.
        if (productInstance != null) {
            productInstance.setDiagnosticsInformationCallback(null);
        }
        productInstance = DjiBaseApplication.getProductInstance();
        productInstance.setDiagnosticsInformationCallback(this::adjustIsUpdateTowerList);
    }

    @SuppressLint("HandlerLeak")
    protected Handler handlerError = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_UI) {
                // An empty list restores the default white title and zero badge; otherwise the
                // first entry's reason is shown in red with the entry count as badge.
                if (mDJIDiagnostics.size() == 0) {
                    showTitleMsg();
                    qBadgeView.setBadgeNumber(0);
                } else {
                    tvModel.setClickable(true);
                    DJIDiagnostics dii = mDJIDiagnostics.get(0);
                    tvModel.setTextColor(Color.RED);
                    tvModel.setText(dii.getReason());
                    qBadgeView.bindTarget(tvModel);
                    //设置Badge数字
                    qBadgeView.setBadgeNumber(mDJIDiagnostics.size());
                }
                listErrorAdapter.notifyDataSetChanged();
            }
        }
    };

    private void showTitleMsg() {
        tvModel.setText(R.string.str_patrol_uav);
        tvModel.setTextColor(Color.WHITE);
    }

    public void adjustIsUpdateTowerList(List<DJIDiagnostics> djdis) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handlerError.post(() -> adjustIsUpdateTowerList(djdis));
            return;
        }
        // Callbacks arriving before initErrorView are ignored.
        if (tvModel == null) return;
        if (Utils.isNull(djdis) && mDJIDiagnostics.size() == 0) return;
        // No incoming diagnostics while some are shown: the list is cleared and the view
        // refreshed.
        if (Utils.isNull(djdis) && mDJIDiagnostics.size() != 0) {
            mDJIDiagnostics.clear();//重新更新列表数据
            handlerError.sendEmptyMessage(WHAT_UI);
            return;
        }
        mDABDiagnosticsSoured.clear();
        mdpiError.clear();
        for (int i = 0; i < djdis.size(); i++) {
            DJIDiagnostics temp = djdis.get(i);
            int code = temp.getCode();
            String reason = temp.getReason();
            // On a Phantom 4 RTK a larger set of codes is skipped, on other aircraft only 7001;
            // compass entries are kept only when the compass itself reports an error.
            if (ModuleVerificationUtil.IS_PHANTOM_4_RTK()) {
                if (code == 7001 || code == 8009 || code == 8001 || code == 8003 || code == 8002 || code == 10003 || code == 8010) continue;
                if (reason.contains("指南针异常")) {
                    if (isError()) {
                        mDABDiagnosticsSoured.add(temp);
                        mdpiError.add(reason);
                    }
                } else {
                    mDABDiagnosticsSoured.add(temp);
                    mdpiError.add(reason);
                }
            } else {
                if (code == 7001) continue;
                if (reason.contains("指南针异常")) {
                    if (isError()) {
                        mDABDiagnosticsSoured.add(temp);
                        mdpiError.add(reason);
                    }
                } else {
                    mDABDiagnosticsSoured.add(temp);
                    mdpiError.add(reason);
                }
            }
        }
        boolean isUpdate = false;
        // A different count always counts as a change and triggers a refresh.
        if (mdpiError.size() == mDJIDiagnostics.size()) {
            for (int i = 0; i < mDABDiagnosticsSoured.size(); i++) {
                String msg = mDJIDiagnostics.get(i).getReason();
                if (!mdpiError.contains(msg)) {
                    isUpdate = true;
                    break;
                }
            }
        } else isUpdate = true;
        if (isUpdate) {
            // Contents are replaced rather than the list because the adapter keeps this instance.
            mDJIDiagnostics.clear();//重新更新列表数据
            mDJIDiagnostics.addAll(mDABDiagnosticsSoured);
            handlerError.sendEmptyMessage(WHAT_UI);
        }
    }

    public void removeErrorListener() {
        mDJIDiagnostics.clear();
        listErrorAdapter.notifyDataSetChanged();
        showTitleMsg();
        tvModel.setClickable(false);
        qBadgeView.hide(true);
        // The view is reset even when no product was ever registered.
        if (productInstance == null) return;
        productInstance.setDiagnosticsInformationCallback(null);
    }

    /**
     * 获取指南针状态
     */
    public boolean isError() {
        Compass compass = DjiBaseApplication.getCompass();
        // With no compass available, compass entries are dropped as not an error.
        if (compass == null) return false;
        return compass.hasError();
    }
}
