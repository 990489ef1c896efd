/*
 * Backs a single-choice tower list. Each row shows a BaoDianTower's GTBH text with a checkbox, and
 * the adapter tracks one checked row by its position in the current list. The dialog pushes a list
 * through setDatas or setFilter, either of which clears the choice, and reads it back with
 * getSelectTower.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;

import java.util.List;

public class SelectTowerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<BaoDianTower> datas;
    /**
     * Index into datas of the checked row, or -1 for none. Because it is a list index, it is reset
     * whenever the list is replaced.
     */
    private int selectId=-1;
    public SelectTowerAdapter(Activity activity){
        this.activity=activity;
        selectId=-1;
    }
    /**
     * Indexes whatever list is shown now, so after a search it returns from the filtered list, not
     * the full one.
     */
    public BaoDianTower getSelectTower(){
        if(selectId==-1){
            return null;
        }else{
            return datas.get(selectId);
        }
    }
    public void setDatas( List<BaoDianTower> datas) {
        this.datas = datas;
        selectId=-1;
        notifyDataSetChanged();
    }

    /**
     * Same as setDatas. Dropping the selection matters because the old index would point at a
     * different tower in the new list.
     */
    public void setFilter( List<BaoDianTower> datas) {
        this.datas = datas;
        selectId=-1;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_selecttower, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleViewHolder) {
            final SingleViewHolder viewHolder = (SingleViewHolder) holder;
            BaoDianTower data = datas.get(position);
            String name = data.GTBH;
            viewHolder.mTvName.setText(name);
            // Set both ways on every bind, since a recycled holder keeps the checkbox state of the
            // row it showed before.
            if(selectId==position){
                viewHolder.mCheckBox.setChecked(true);
            }else{
                viewHolder.mCheckBox.setChecked(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's live position, because the bound parameter can be stale
                    // after items move.
                    int position = viewHolder.getAdapterPosition();
                    // Tapping the selected item again clears the selection
                    if(selectId==position){
                        selectId=-1;
                        notifyItemChanged(position);
                    }else{
                        selectId=position;
                        // A full refresh rebinds the previously checked row as unchecked, since
                        // its position is no longer stored anywhere.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        CheckBox mCheckBox;


        public SingleViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
