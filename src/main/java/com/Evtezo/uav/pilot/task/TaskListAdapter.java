/*
 * Binds TaskInfo rows to item_task views and tracks at most one checked row. Plan rows (itemType
 * 0) show only name, date and content and can't be checked; task rows also show type, status and a
 * check mark. A click updates the selection first, then reports the position and row to the
 * optional OnItemClickListener; getSelected reads the checked row later.
 */
package com.Evtezo.uav.pilot.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {
    private List<TaskInfo> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the checked row, -1 for none; setDatas resets it because an old index would point
     * into a different list.
     */
    private int selected = -1;

    public void setDatas(List<TaskInfo> datas) {
        selected = -1;
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Ignores a missing list, an index past its end and plan rows, so only task rows get checked;
     * the full refresh redraws both the old and the new check mark.
     */
    private void setSelected(int selected) {
        if (datas == null || selected < 0 || datas.size() <= selected) {
            return;
        }
        if (datas.get(selected).itemType == 0) {
            return;
        }
        this.selected = selected;
        notifyDataSetChanged();
    }
    /**
     * Null when nothing is checked; an exception from the lookup is printed and also yields null.
     */
    public TaskInfo getSelected(){
        try {
            if(selected==-1){
                return null;
            }
            return datas.get(selected);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskViewHolder) {
            final TaskViewHolder viewHolder = (TaskViewHolder) holder;
            // Each branch sets visibility both ways because holders are recycled between plan rows
            // and task rows.
            final TaskInfo info = datas.get(position);
            if (info.itemType == 0) {
                viewHolder.ivCheck.setVisibility(View.GONE);
                viewHolder.mTvStatus.setVisibility(View.GONE);
                viewHolder.mTvType.setVisibility(View.GONE);
            } else {
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvType.setVisibility(View.VISIBLE);
                if (selected == position) {
                    viewHolder.ivCheck.setBackgroundResource(R.mipmap.checked);
                } else {
                    viewHolder.ivCheck.setBackgroundResource(R.mipmap.unchecked_gray);
                }
                viewHolder.mTvType.setText(info.type);
                viewHolder.mTvStatus.setText(info.status);
            }
            viewHolder.mTvName.setText(info.name);
            viewHolder.mTvDate.setText(info.date);
            viewHolder.mTvContent.setText(info.content);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the holder's position at click time, since the bound one may be stale;
                    // the row passed on is still the one captured at bind time.
                    final int position = viewHolder.getAdapterPosition();
                    setSelected(position);
                    if(onItemClickListener!=null){
                        onItemClickListener.onClick(position,info);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onClick(int position, TaskInfo taskInfo);
    }


    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvType, mTvContent, mTvDate, mTvStatus;
        ImageView ivCheck;

        public TaskViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.item_name);
            mTvContent = itemView.findViewById(R.id.item_content);
            mTvDate = itemView.findViewById(R.id.item_date);
            mTvType = itemView.findViewById(R.id.item_type);
            mTvStatus = itemView.findViewById(R.id.item_status);
            ivCheck = itemView.findViewById(R.id.item_check);
        }
    }
}
