/*
 * The tower-plan screen's dialogs. disTowerMsg shows a tapped tower's position and sea height and
 * lets the pilot take the aircraft's current position and altitude for it; confirming hands the
 * new values (towerId, longitude, latitude, altitude) with the tower to OnUpdatePositionResult.
 * disTaskedIsGo offers to resume an interrupted task and createBaseData asks before base data is
 * built; both call ok or cancel on the OnButtonEnsure.
 */
package com.peltavel.torplan.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.listener.OnUpdatePositionResult;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.TorDialogPatrolViewBinding;
import com.peltavel.torplan.databinding.TorDialogTowerMsgCheckBinding;
import com.peltavel.torplan.listener.OnButtonEnsure;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.util.HashMap;
import java.util.Map;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;

public class DialogManager {
    private static final DialogManager dialogManager = new DialogManager();

    public static DialogManager getInstance() {
        return dialogManager;
    }

    public void disTowerMsg(ChannelActivity activity, TowerMessageBean towerMessageBean, OnUpdatePositionResult onUpdatePositionResult) {
        TorDialogTowerMsgCheckBinding binding = TorDialogTowerMsgCheckBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = createDialog(activity, binding.getRoot());
        Map<String, String> map = new HashMap<>();
        map.put("towerId", towerMessageBean.getTowerId());
        map.put("longitude", String.valueOf(towerMessageBean.getLongitude()));
        map.put("latitude", String.valueOf(towerMessageBean.getLatitude()));
        map.put("altitude", String.valueOf(towerMessageBean.getTowerAltitude()));
        binding.towerName.setText(towerMessageBean.getTowerName());
        showPosition(binding, map);
        binding.tvGetLatLng.setOnClickListener(v -> {
            LocationCoordinate3D location = aircraftLocation();
            if (location == null) return;
            map.put("longitude", String.valueOf(location.getLongitude()));
            map.put("latitude", String.valueOf(location.getLatitude()));
            showPosition(binding, map);
        });
        binding.btnGetSeaHeight.setOnClickListener(v -> {
            LocationCoordinate3D location = aircraftLocation();
            if (location == null) return;
            map.put("altitude", String.valueOf(activity.getMainModel().getSEA_HEIGHT() + location.getAltitude()));
            showPosition(binding, map);
        });
        binding.tvEnsure.setOnClickListener(v -> {
            dialog.dismiss();
            onUpdatePositionResult.onResultFailed(map, towerMessageBean);
        });
        binding.imgClosed.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showPosition(TorDialogTowerMsgCheckBinding binding, Map<String, String> map) {
        binding.towerJD.setText(map.get("longitude"));
        binding.towerWD.setText(map.get("latitude"));
        binding.tvSeaHeight.setText(map.get("altitude"));
    }

    private LocationCoordinate3D aircraftLocation() {
        FlightControllerState state = DjiBaseApplication.getInstance().getFlightControllerState();
        if (state == null || state.getAircraftLocation() == null) {
            ToastUtil.showCenter(R.string.str_connected_error);
            return null;
        }
        return state.getAircraftLocation();
    }

    public void disTaskedIsGo(Activity activity, OnButtonEnsure onButtonEnsure) {
        showEnsure(activity, "续飞", "当前任务有未完成的航线,是否继续上次的任务?", onButtonEnsure);
    }

    public void createBaseData(Activity activity, OnButtonEnsure onButtonEnsure) {
        showEnsure(activity, "基础数据", "是否生成所选杆塔的基础数据?", onButtonEnsure);
    }

    private void showEnsure(Activity activity, String title, String content, OnButtonEnsure onButtonEnsure) {
        TorDialogPatrolViewBinding binding = TorDialogPatrolViewBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = createDialog(activity, binding.getRoot());
        binding.towerName.setText(title);
        binding.tvContent.setText(content);
        binding.ensure.setOnClickListener(v -> {
            dialog.dismiss();
            onButtonEnsure.ok();
        });
        View.OnClickListener cancel = v -> {
            dialog.dismiss();
            onButtonEnsure.cancel();
        };
        binding.cancel.setOnClickListener(cancel);
        binding.imgClosed.setOnClickListener(cancel);
        dialog.show();
    }

    private Dialog createDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }
}
