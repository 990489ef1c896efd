/*
 * Binds PlanListBean.DataBean items into item_task_view rows, showing voltage name, start time and
 * line name, and shading the row light grey when isClick is true.
 */
package com.peltavel.torplan.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.torplan.R;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<PlanListBean.DataBean, BaseViewHolder> {

    public TaskAdapter(List<PlanListBean.DataBean> data) {
        super(R.layout.item_task_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListBean.DataBean dataBean) {
        // The white branch is needed because rows are recycled and would otherwise keep the grey
        // of a previously clicked item.
        if (dataBean.isClick()) helper.itemView.setBackgroundColor(Color.parseColor("#F0F0F0")); else helper.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Every row gets the same scan label.
        helper.setText(R.id.tvLightScan, R.string.str_index_channel_scan);
        helper.setText(R.id.tvManagerRole, dataBean.getVoltageName());
        helper.setText(R.id.tvCreateDate, dataBean.getStartTimeStr());
        helper.setText(R.id.tvTowerLine, dataBean.getLineName());
    }
}
