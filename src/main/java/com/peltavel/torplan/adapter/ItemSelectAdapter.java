/*
 * Shows a list of items by name in a RecyclerView and passes a tapped item to an optional
 * listener. The list is typed as Object, but binding casts each element to File, so every item
 * must be a File or binding throws ClassCastException; the listener receives the element as an
 * Object.
 */
package com.peltavel.torplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.torplan.R;

import java.io.File;
import java.util.List;

public class ItemSelectAdapter extends RecyclerView.Adapter<ItemSelectAdapter.ViewHolder> {
    private List<Object> items;
    private Context context;


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        public ViewHolder(View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvItem = (TextView) view.findViewById(R.id.tvItem);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        //为子布局注册监听事件
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.itemClick(items.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //根据位置获取对应的实体类
        File file=(File) items.get(position);
        // getName gives only the last path element, e.g. a/b/c.txt shows c.txt.
        holder.tvItem.setText(file.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The items list is held by reference, so changes to the caller's list show once the adapter
     * is notified.
     */
    public ItemSelectAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }


    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void itemClick(Object model);
    }
}
