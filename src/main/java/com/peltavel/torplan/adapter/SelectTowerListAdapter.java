/*
 * Binds TaskDataBean items into item_select_tower rows through BaseQuickAdapter, showing the tower
 * id, a checked or unchecked icon chosen from isCheck, and a patrol status label.
 */
package com.peltavel.torplan.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.torplan.R;

import java.util.List;

public class SelectTowerListAdapter extends BaseQuickAdapter<TaskListBean.DataBean.TaskDataBean, BaseViewHolder> {

    int position = 0;

    public SelectTowerListAdapter(List<TaskListBean.DataBean.TaskDataBean> data, int position) {
        super(R.layout.item_select_tower, data);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean.TaskDataBean taskDataBean) {
        helper.setText(R.id.tvTowerNameNo, taskDataBean.getTower_id());

        //选择状态
        if (taskDataBean.isCheck()) helper.setImageResource(R.id.imgStatus, R.mipmap.icon_select_checked); else helper.setImageResource(R.id.imgStatus, R.mipmap.icon_select_unchecked);

        //杆塔巡视状态
        helper.getAdapterPosition();

        // The patrol status text and its blue color are fixed here, the same for every item
        // regardless of its data.
        helper.setText(R.id.tvPatrolStatus, "未巡视");
        helper.setTextColor(R.id.tvPatrolStatus,Color.BLUE);
    }
}
