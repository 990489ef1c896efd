/*
 * Shows a numbered RecyclerView list of TemplateInfo targets, each row a status icon and a text
 * label. setTemplateInfos swaps in the list reference and refreshes every row. Until it is called
 * the list is null and the adapter reports zero items. Every holder created is a
 * ProgressViewHolder, which bindData fills from the item at its position.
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

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private List<TemplateInfo> progressInfos;

    public TemplateAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setTemplateInfos(List<TemplateInfo> info) {
        progressInfos = info;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hand_template, parent, false);
        return new ProgressViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a ProgressViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressViewHolder) holder).bindData(progressInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return progressInfos == null ? 0 : progressInfos.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemStatus;
        private TextView itemAimType;

        public ProgressViewHolder(View view) {
            super(view);
            itemStatus = (ImageView) view.findViewById(R.id.item_status);
            itemAimType = (TextView) view.findViewById(R.id.item_animtype);
        }

        /**
         * Status 0 shows the unchecked mark and any other value shows the checked one. The label
         * prefixes the one-based position, so item 0 with aimType T reads "1 T". A null item
         * returns early and leaves the views as they were.
         */
        public void bindData(TemplateInfo info, int position) {
            if (info == null) {
                return;
            }
            if (info.status == 0) {
                itemStatus.setBackgroundResource(R.mipmap.unchecked);
            } else {
                itemStatus.setBackgroundResource(R.mipmap.checked);
            }
            itemAimType.setText((position + 1) + " " + info.aimType);
        }

    }
}
