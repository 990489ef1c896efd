/*
 * Lists TowerBean entries with their line name and tower name, and hands the tapped TowerBean to
 * an optional ItemClickListener. The click handler is attached once per holder on the llTower
 * container and looks up the bean by the holder's current adapter position when tapped, so it
 * refers to the item bound at that moment.
 */
package com.peltavel.torplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.surveykit.bean.TowerListBean;
import com.peltavel.torplan.R;

import java.util.ArrayList;

//选择杆塔列表
public class SelectTowerAdapter extends RecyclerView.Adapter<SelectTowerAdapter.ViewHolder> {

    private ArrayList<TowerListBean.TowerBean> towerList;


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTower;
        TextView tvLine, tvTower;

        public ViewHolder(View view) {
            super(view);
            llTower = (LinearLayout) view.findViewById(R.id.llTower);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            tvTower = (TextView) view.findViewById(R.id.tvTower);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_tower_report, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llTower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The bean is fetched from the list at tap time, so list changes are reflected
                // once the adapter has been notified of them.
                TowerListBean.TowerBean towerBean = towerList.get(position);
                // With no listener set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(towerBean);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TowerListBean.TowerBean towerBean = towerList.get(position);
        // Each name is written only when it is non-null; a null name clears the TextView.
        if (towerBean.getSsxlName() != null) {
            holder.tvLine.setText(towerBean.getSsxlName());
        } else {
            holder.tvLine.setText("");
        }
        if (towerBean.getTowerName() != null) {
            holder.tvTower.setText(towerBean.getTowerName());
        } else {
            holder.tvTower.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return towerList.size();
    }

    public SelectTowerAdapter(ArrayList<TowerListBean.TowerBean> towerList) {
        // The list is stored, not copied.
        this.towerList = towerList;
    }

    //点击事件接口
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(TowerListBean.TowerBean towerBean);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
