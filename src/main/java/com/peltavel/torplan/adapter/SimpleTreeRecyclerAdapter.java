/*
 * Renders a multilevel tree of Node items and splits rows into two kinds by the node's icon. A
 * node with icon -1 is drawn as a checkable leaf whose row toggles its checkbox and, when the
 * result is checked, reports the node to OnItemLineClick. Any other node shows its icon, has no
 * checkbox and has no row click. Check state goes through the base class's setChecked from both
 * the checkbox and the row handler.
 */
package com.peltavel.torplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.listener.OnItemLineClick;

import java.util.List;

/**
 * 描述：演示recyclerview使用的adapter
 */
public class SimpleTreeRecyclerAdapter extends TreeRecyclerAdapter {

    /**
     * Offset from DensityUtil.dip2px for 20, computed once from the constructor's context and used
     * as a negative left margin on leaf rows.
     */
    private final int dip2px;
    private final OnItemLineClick onItemLineClick;

    public SimpleTreeRecyclerAdapter(RecyclerView mTree, OnItemLineClick onItemLineClick, Context context, List<Node> datas,
                                     int defaultExpandLevel, int pIcon, int cIcon) {
        super(mTree, context, datas, defaultExpandLevel, pIcon, cIcon);
        dip2px = DensityUtil.dip2px(context,20);
        this.onItemLineClick = onItemLineClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(mContext, R.layout.tor_list_item, null));
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // By the time this listener runs, the checkbox has already toggled itself, so isChecked
        // gives the new state.
        myHolder.cb.setOnClickListener(view -> setChecked(node, myHolder.cb.isChecked()));
        myHolder.cb.setChecked(node.isChecked());
        CheckBox cb = myHolder.cb;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cb.getLayoutParams();
        //detail
        if (node.getIcon() == -1) {
            // Icon -1 marks a leaf row: the checkbox is shown and shifted left by the dip2px
            // offset, and the row container becomes clickable.
            myHolder.icon.setVisibility(View.INVISIBLE);
            myHolder.cb.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = -dip2px;
            myHolder.llChecked.setClickable(true);
            // A tap on the row flips the checkbox, stores the new state, and calls onPosition only
            // when that state is checked; unchecking reports nothing.
            myHolder.llChecked.setOnClickListener(v -> {
                myHolder.cb.setChecked(!cb.isChecked());
                setChecked(node, myHolder.cb.isChecked());
                if (!cb.isChecked()) {
                    return;
                }
                if (onItemLineClick != null) {
                    onItemLineClick.onPosition(node);
                }
            });
        } else {
            //line
            myHolder.icon.setVisibility(View.VISIBLE);
            // Any other icon value marks a line row, and every property set in the leaf branch is
            // reset here because holders are reused between the two kinds.
            myHolder.icon.setImageResource(node.getIcon());
            myHolder.cb.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
            myHolder.llChecked.setClickable(false);
        }
        // The modified params are assigned back so the margin change is applied to the checkbox.
        cb.setLayoutParams(layoutParams);
        //显示文案
        myHolder.label.setText(node.getName());
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        public TextView label;
        public ImageView icon;

        private final LinearLayout llChecked;

        public MyHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb_select_tree);
            label = (TextView) itemView.findViewById(R.id.id_treenode_label);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            llChecked = (LinearLayout) itemView.findViewById(R.id.ll_check);
        }

    }

}
