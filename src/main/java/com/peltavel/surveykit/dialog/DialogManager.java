/*
 * Static helpers that each build and show a one-off dialog: a confirmation before creating a task,
 * a confirmation before formatting the SD card, and three alert popups filled from a JSON message
 * string. Each alert reads all its fields first, inflates its layout, shows the dialog, then sets
 * the window width and wires the close icon to dismiss. Nothing is kept between calls, and a
 * missing JSON field stops a method before any dialog appears.
 */
package com.peltavel.surveykit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.surveykit.R;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.surveykit.listener.OnButtonEnsure;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogManager {
    /**
     * The size text is inserted into the message as given. The positive button dismisses first and
     * then calls ensure.ok, so ensure must not be null when it is pressed.
     */
    public static synchronized void disEnsureCreateTask(Context context, String size, OnButtonEnsure ensure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.str_title_alert);
        builder.setMessage("当前任务列表中存在:" + size + "线路,是否继续创建?");
        builder.setPositiveButton(R.string.str_ensure_do, (dialog, which) -> {
            dialog.dismiss();
            ensure.ok();
        });
        // Cancelling only closes the dialog; the callback is never told.
        builder.setNegativeButton(R.string.str_task_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void deleteSDCardDialog(Context context, OnButtonEnsure ensure) {
        View view = View.inflate(context, R.layout.dialog_patrol_view, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        // The width is applied after show, once the dialog's window exists; it is the result of
        // DensityUtil.dip2px for 300.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DensityUtil.dip2px(context, 300);
        dialog.getWindow().setAttributes(lp);

        TextView msg= view.findViewById(R.id.tvContent);
        msg.setText(R.string.string_ensure_format_sd);
        // Red text marks this as a destructive action, since confirming leads to the SD card being
        // formatted.
        msg.setTextColor(Color.RED);
        // Confirm dismisses before calling ensure.ok; cancel just dismisses.
        view.findViewById(R.id.ensure).setOnClickListener(v -> {
            dialog.dismiss();
            ensure.ok();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 飞行告警提示
     */
    public static void showFlyAlertMessage(String messageBody, Context context) {
        try {
            // getString throws JSONException when a key is absent, so a body such as
            // {"distance":"120","towerName":"T1"} without pilotName is caught below and no dialog
            // is shown, only a stack trace.
            JSONObject jsonObject = new JSONObject(messageBody);
            String distances = jsonObject.getString("distance");
            String towerName = jsonObject.getString("towerName");
            String pilotName = jsonObject.getString("pilotName");

            View view = View.inflate(context, R.layout.dialog_fly_alert_view, null);
            TextView distance= view.findViewById(R.id.fly_alert_distance);
            TextView towerTextView = view.findViewById(R.id.fly_alert_towerName);
            TextView pilotTextView= view.findViewById(R.id.fly_alert_pilotName);
            ImageView imageView = view.findViewById(R.id.img_closed);
            distance.setText(distances);
            towerTextView.setText(towerName);
            pilotTextView.setText(pilotName);
            final Dialog dialogPatrolStatistics = new Dialog(context, R.style.AlertDialogStyle);
            dialogPatrolStatistics.setCancelable(true);
            dialogPatrolStatistics.setContentView(view);
            dialogPatrolStatistics.show();
            WindowManager.LayoutParams lp = dialogPatrolStatistics.getWindow().getAttributes();
            lp.width = DensityUtil.dip2px(context, 300);
            dialogPatrolStatistics.getWindow().setAttributes(lp);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPatrolStatistics.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入风险点提示
     */
    public static void showEnterDangerMessage(String messageBody, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(messageBody);
            // Both typeName and description must be present, or the JSONException is caught and
            // nothing is shown.
            String dangerConents = jsonObject.getString("typeName");
            String dangerDescription = jsonObject.getString("description");

            View view = View.inflate(context, R.layout.dialog_danger_enter, null);
            TextView distance= view.findViewById(R.id.danger_type_text);
            TextView towerTextView = view.findViewById(R.id.danger_detail_text);
            TextView title= view.findViewById(R.id.danger_type_title_text);
            ImageView imageView = view.findViewById(R.id.img_closed);
            distance.setText(dangerConents);
            towerTextView.setText(dangerDescription);
            final Dialog dialogPatrolStatistics = new Dialog(context, R.style.AlertDialogStyle);
            dialogPatrolStatistics.setCancelable(true);
            dialogPatrolStatistics.setContentView(view);
            dialogPatrolStatistics.show();
            WindowManager.LayoutParams lp = dialogPatrolStatistics.getWindow().getAttributes();
            lp.width = DensityUtil.dip2px(context, 300);
            dialogPatrolStatistics.getWindow().setAttributes(lp);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPatrolStatistics.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 靠近禁飞/危险区
     */
    public static void showNearDangerMessage(String messageBody, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(messageBody);
            // Both values are read as strings, so a missing type or distance also ends in the
            // catch block.
            String type = jsonObject.getString("type");
            String distances = jsonObject.getString("distance");
            View view = View.inflate(context, R.layout.dialog_danger_near, null);
            TextView tv_near_text= view.findViewById(R.id.danger_near_text);
            TextView tv_near_title = view.findViewById(R.id.danger_near_title);
            ImageView img_colse = view.findViewById(R.id.img_closed);
            String message = null;
            // Only type "2" selects the accident-prone-area text; any other value falls to the
            // no-fly-zone text. For example, type "2" with distance "50" gives
            // "当前距离事故高发地过近：50m请注意飞行安全！".
            if (type.equals("2")){
                //危险区
                message = "当前距离事故高发地过近："+ distances +"m请注意飞行安全！";
                tv_near_title.setText("事故高发地预警");

            }else {
                //禁飞区
                message = "当前距离禁飞区过近："+ distances +"m请注意飞行安全！";
                tv_near_title.setText("禁飞区预警");
            }

            tv_near_text.setText(message);
            // The dialog is built only after the message and title are set, and it closes either
            // through the back key or through the close icon.
            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = DensityUtil.dip2px(context, 300);
            dialog.getWindow().setAttributes(lp);
            img_colse.setOnClickListener(view1 -> {
                dialog.dismiss();
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
