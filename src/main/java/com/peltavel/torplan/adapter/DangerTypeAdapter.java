/*
 * Shows danger types in a RecyclerView as a single-choice list. Tapping a row clears the selected
 * flag on every model, sets it on the tapped one, redraws all rows and then hands the chosen model
 * to an optional listener. The selection lives in the models themselves, so onBindViewHolder only
 * reads isSelected to choose blue or gray styling, and the caller's list sees the change as well.
 */
package com.peltavel.torplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.torplan.R;
import com.peltavel.torplan.model.DangerTypeModel;

import java.util.List;

public class DangerTypeAdapter extends RecyclerView.Adapter<DangerTypeAdapter.ViewHolder> {
    private List<DangerTypeModel> dangerTypes;
    private Context context;

    /**
     * fruitView is the whole row and serves as the tap target; title is the only child view looked
     * up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View fruitView;
        ImageView fruitImage;
        TextView contentText;
        TextView title;

        public ViewHolder(View view) {
            super(view);
            fruitView = view;
            title = (TextView) view.findViewById(R.id.danger_type_item);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_danger_type_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        //为子布局注册监听事件
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击所有的都恢复成未选中的样式
                for (DangerTypeModel dangerTypeModel : dangerTypes) {
                    dangerTypeModel.setSelected(false);
                }
                // All flags were cleared first, so after this exactly one model is selected; e.g.
                // tapping row 2 while row 0 was selected leaves only row 2 selected.
                int position = holder.getAdapterPosition();
                DangerTypeModel dangerTypeModel = dangerTypes.get(position);
                dangerTypeModel.setSelected(true);

                // Every row is redrawn rather than just the tapped one, since the row that was
                // selected before needs its style reset.
                notifyDataSetChanged();
                // The listener gets the model after the redraw has been requested.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(dangerTypeModel);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //根据位置获取对应的实体类
        DangerTypeModel dangerTypeModel = dangerTypes.get(position);
        holder.title.setText(dangerTypeModel.getTypeName());
        // Both branches set the text color and the background, so a recycled holder never keeps
        // the previous row's style.
        if (dangerTypeModel.isSelected()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.blue_danger_type));
            holder.title.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_border));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_danger_type));
            holder.title.setBackground(context.getResources().getDrawable(R.drawable.shape_pink_border));
        }
    }

    @Override
    public int getItemCount() {
        return dangerTypes.size();
    }

    /**
     * The list is held by reference, so the selection flags set on tap are visible to the caller
     * too.
     */
    public DangerTypeAdapter(Context context, List<DangerTypeModel> dangerTypeModels) {
        this.context = context;
        this.dangerTypes = dangerTypeModels;
    }


    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void itemClick(DangerTypeModel model);
    }

}
