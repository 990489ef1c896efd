/*
 * Shows a list of ProgressInfo rows in a RecyclerView, each row a checked or unchecked icon plus a
 * numbered aim type from item_recyclerview. The list is handed over by reference through
 * setProgressInfos, and a click listener, if set, reports the clicked view and its current
 * position.
 */
package com.Evtezo.uav.pilot.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProgressInfo> progressInfos;
    private OnItemClikListener mOnItemClikListener;
    private Activity mActivity;
    public ProgressAdapter(Activity activity) {
        this.mActivity = activity;
    }
    /**
     * Keeps the caller's list rather than a copy and redraws every row; later changes to that list
     * show only after another notify call.
     */
    public void setProgressInfos(List<ProgressInfo> progressInfos) {
        this.progressInfos = progressInfos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recyclerview, parent, false);
        return new ProgressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ProgressViewHolder) holder).bindData(progressInfos.get(position), position);
        // The click handler is attached only when a listener exists at bind time, so a listener
        // set later takes effect only as rows are bound again.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time instead of using the bound position, so
                    // it stays correct after rows move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return progressInfos == null ? 0 : progressInfos.size();
    }

    public void setItemClikListener(OnItemClikListener mOnItemClikListener) {
        this.mOnItemClikListener = mOnItemClikListener;

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemStatus;
        private TextView itemAimType;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            itemStatus = (ImageView) itemView.findViewById(R.id.item_status);
            itemAimType = (TextView) itemView.findViewById(R.id.item_animtype);
        }

        public void bindData(ProgressInfo progressInfo, int position) {
            // A null entry returns early and leaves the recycled view showing its previous row.
            if (progressInfo == null) {
                return;
            }
            if (progressInfo.status == 0) {
                itemStatus.setBackgroundResource(R.mipmap.unchecked);
            } else {
                itemStatus.setBackgroundResource(R.mipmap.checked);
            }
            // The number is 1-based and joined straight onto the aim type, so position 0 with
            // aimType A shows 1A.
            itemAimType.setText((position + 1) +progressInfo.aimType);

        }
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int postion);
    }



}
