/*
 * Holds DBLineTower items for a BaseQuickAdapter list whose row layout is passed in by the caller;
 * the per-row binding sets no fields, so rows show the layout as inflated.
 */
package com.peltavel.torplan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltavel.torplan.dbmodel.DBLineTower;

import java.util.List;

/**=================================================
 * 描    述：杆塔细节适配器
 * =================================================  */
public class TowerDetailAdapter extends BaseQuickAdapter<DBLineTower, BaseViewHolder> {
    public TowerDetailAdapter(int layoutResId, List<DBLineTower> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBLineTower item) {

    }
}
