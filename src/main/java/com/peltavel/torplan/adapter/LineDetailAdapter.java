/*
 * Binds the tower records of a line to table-like rows through BaseQuickAdapter, showing a running
 * number, voltage grade, line name, start tower and end tower.
 */
package com.peltavel.torplan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltavel.torplan.R;
import com.peltavel.torplan.dbmodel.DBLineTower;

import java.text.MessageFormat;
import java.util.List;

public class LineDetailAdapter extends BaseQuickAdapter<DBLineTower, BaseViewHolder> {

    public LineDetailAdapter(List<DBLineTower> data) {
        super(R.layout.item_task_base_data_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBLineTower item) {
        // The number is the row's adapter position plus one, not a field of the record, so the
        // first row shows 1; MessageFormat groups digits, so 1234 shows as 1,234 in many locales.
        helper.setText(R.id.tvTowerNumber, MessageFormat.format("{0}", helper.getAdapterPosition() + 1));
        helper.setText(R.id.tvVoltageLevel, item.getVoltageGrade());
        helper.setText(R.id.tvLineName, item.getLineName());
        helper.setText(R.id.tvStartPosition, item.getStartTower());
        helper.setText(R.id.tvEndPosition, item.getEndTower());
    }

}
