/*
 * Binds stored flight log records to list rows through BaseQuickAdapter, which calls convert once
 * for each shown item with its holder. Each text field falls back to "--" when empty, and the
 * status and patrol type are shown as fixed labels rather than as their raw values.
 */
package com.peltavel.torplan.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltavel.torplan.R;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;

import java.util.List;

public class FlyLogAdapter extends BaseQuickAdapter<DBFlyLogBean, BaseViewHolder> {

    public FlyLogAdapter(List<DBFlyLogBean> data) {
        super(R.layout.item_tor_fly_log_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBFlyLogBean item) {
        String takeOffTime = item.getTakeOffTime();
        float flyDistance = item.getFlyDistance();
        String patrolType = item.getPatrolType();
        String taskName = item.getTaskName();
        String status = item.getStatus();
        // Status "0" means not finished, and any other non-empty value, such as "1" or "2", is
        // shown as finished.
        if (TextUtils.isEmpty(status)) {
            helper.setText(R.id.tvCompletedStatus, "--");
        } else {
            if (status.equals("0")) {
                helper.setText(R.id.tvCompletedStatus, "未完成");
            } else {
                helper.setText(R.id.tvCompletedStatus, "已完成");
            }
        }
        // Any non-empty patrol type shows the same fixed label, so its actual value never appears.
        if (TextUtils.isEmpty(patrolType)) {
            helper.setText(R.id.tvPatrolType, "--");
        } else {
            helper.setText(R.id.tvPatrolType, "通道可见光扫描");
        }

        // 任务名称
        if (TextUtils.isEmpty(taskName)) {
            helper.setText(R.id.tvTaskName, "--");
        } else {
            helper.setText(R.id.tvTaskName, taskName);
        }

        // 巡检线路
        String str = "--";
        String patrolLine = item.getPatrolLine();
        if (!TextUtils.isEmpty(patrolLine)) {
            str = patrolLine;
        }
        helper.setText(R.id.tvAirRoute, str);
        // The distance is formatted with %s, so a float of 12.5 shows as 12.5 and 100 as 100.0,
        // with no unit or rounding.
        helper.setText(R.id.tvFlyDistance, String.format("%s", flyDistance));
        // Fly time and take-off time are set as they are, without the "--" fallback the other
        // fields use.
        helper.setText(R.id.tvFlyTime, item.getFlyTime());
        helper.setText(R.id.tvTakeTime, takeOffTime);
    }
}
