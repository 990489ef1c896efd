/*
 * Binds the photo rows of the upload detail screen: index, display name, upload status text and a
 * thumbnail loaded from disk. The activity owns the list and replaces it through updateDatas after
 * each upload. Taps on a row's upload button go to the registered OnItemViewClickListener with the
 * row's position at the time of the tap.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;

public class UploadDetailAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private List<PatrolImg> datas;
    private OnItemViewClickListener onClickListener;

    public UploadDetailAdapter(Activity mActivity,  List<PatrolImg> datas) {
        this.mActivity = mActivity;
        this.datas = datas;
    }

    /**
     * Replaces the list reference and redraws every row, since no per-item change information is
     * available.
     */
    public void updateDatas(List<PatrolImg> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uploaddetail, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Any status other than success or failure, including the initial one, is shown as uploading.
     */
    private void setTvStatus(ItemViewHolder holder, int status){
        if(status == ImgStatusEnum.UpLoadSuccess.ordinal()){
            holder.mTvStatus.setText("上传成功");
        }else if(status == ImgStatusEnum.UpLoadFailure.ordinal()){
            holder.mTvStatus.setText("上传失败");
        }else{
            holder.mTvStatus.setText("上传中");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The shown index starts at 1, so position 0 displays "1".
            itemHolder.mTvIndex.setText(""+(position+1));
            PatrolImg patrolImg = datas.get(position);
            String name = patrolImg.getImgName();
            String prefix = patrolImg.getImgPrefix();
            // The prefix is added to the name only when the name does not already contain it; for
            // example prefix "A_" and name "001.jpg" show "A_001.jpg", while "A_001.jpg" is shown
            // unchanged. A missing name or prefix shows nothing.
            if(TextUtils.isEmpty(name) || TextUtils.isEmpty(prefix)){
                itemHolder.mTvName.setText("");
            }else if(name.contains(patrolImg.getImgPrefix())){
                itemHolder.mTvName.setText(name);
            }else {
                itemHolder.mTvName.setText(patrolImg.getImgPrefix() + name);
            }
            // The text comes from the uploading status, not the main status field.
            setTvStatus(itemHolder, patrolImg.getUploadingStatus());

            if (!TextUtils.isEmpty(patrolImg.getImgPath()) && !TextUtils.isEmpty(patrolImg.getImgName())) {
                File file = new File(patrolImg.getImgPath(), patrolImg.getImgName());
                // The signature changes on every bind, so Glide never reuses a cached result and
                // the file is read again each time; a file that cannot be loaded shows the no_pic
                // image.
                Glide.with(mActivity).load(file)
                        .apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis())))
                        .into(itemHolder.mIvIcon);
            } else {
                Glide.with(mActivity).load(R.mipmap.no_pic)
                        .apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis())))
                        .into(itemHolder.mIvIcon);
            }

            itemHolder.mTvUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
                        // The position is read at tap time instead of using the bound position, so
                        // it stays correct after rows have moved since binding.
                        onClickListener.onUploadClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == datas ? 0 : datas.size();
    }

    public interface OnItemViewClickListener {
        void onUploadClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvIndex;
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvUpload;
        ImageView mIvIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvIndex = itemView.findViewById(R.id.uploaddetail_index);
            mTvName = itemView.findViewById(R.id.uploaddetail_name);
            mTvStatus = itemView.findViewById(R.id.uploaddetail_status);
            mTvUpload = itemView.findViewById(R.id.uploaddetail_upload);
            mIvIcon = itemView.findViewById(R.id.uploaddetail_icon);
        }
    }

}
