/*
 * Binds a list of PatrolImg records to RecyclerView rows, each row holding a thumbnail, a display
 * name and the name, type and date labels parsed from that name. setPhotoList stores the records
 * and builds a parallel PhotoInfo list in the same order, so a row position is also an index into
 * that list. A tap passes the whole PhotoInfo list and the tapped position to the registered
 * ItemClickListener, which lets a receiver page through every photo starting at the tapped one.
 */
package com.Evtezo.uav.pilot.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.PhotoInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context mContext;
    private List<PatrolImg> photoList;
    /**
     * Parallel to photoList, index for index, and handed whole to the click listener.
     */
    private List<PhotoInfo> infos;
    private ItemClickListener mClickListener;

    public PhotoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setPhotoList(List<PatrolImg> photoList) {
        this.photoList = photoList;
        // Rebuilt on every call, so a null photoList yields an empty list rather than a stale one.
        this.infos = new ArrayList<>();
        if (null != photoList) {
            for (int i = 0; i < photoList.size(); i++) {
                PatrolImg db = photoList.get(i);
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.path = db.getImgPath();
                photoInfo.name = db.getImgName();
                photoInfo.prefix = db.getImgPrefix();
                infos.add(photoInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        if (photoList != null) {
            PatrolImg patrolImg = photoList.get(position);

            // Only null is checked here, so an empty path or name still goes to the file load,
            // where a failed load falls back to the error image.
            if (patrolImg.getImgPath() == null || patrolImg.getImgName() == null) {
                Glide.with(mContext).load(R.mipmap.no_pic).apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis()))).into(holder.imageView);
            } else {
                File imgFile = new File(patrolImg.getImgPath(), patrolImg.getImgName());
                Glide.with(mContext).load(imgFile).apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis()))).into(holder.imageView);
            }

            // The shown name is the stored name when it already contains the prefix. Otherwise it
            // is prefix plus name, with null or empty parts taken as "".
            if (!TextUtils.isEmpty(patrolImg.getImgName()) && patrolImg.getImgPrefix() != null
                    && patrolImg.getImgName().contains(patrolImg.getImgPrefix())) {
                holder.bindTvData(patrolImg.getImgName());
            } else {
                String preFix = TextUtils.isEmpty(patrolImg.getImgPrefix()) ? "" : patrolImg.getImgPrefix();
                String suffix = TextUtils.isEmpty(patrolImg.getImgName()) ? "" : patrolImg.getImgName();
                holder.bindTvData(preFix + suffix);
            }

            // A listener registered after this row was bound is not attached until the row is
            // bound again. getAdapterPosition is read at click time, so the position reflects the
            // row's current place.
            if (mClickListener != null) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mClickListener.onItemClick(infos, holder.getAdapterPosition());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (photoList != null && photoList.size() >= 1) {
            return photoList.size();
        } else {
            return 0;
        }
    }

    public ItemClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(List<PhotoInfo> imagePaths, int position);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private ImageView imageView;
        private TextView tvPicName, tvAimType, tvDate;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            initView();
        }

        private void initView() {
            imageView = (ImageView) mView.findViewById(R.id.photoitem_pic);
            tvAimType = (TextView) mView.findViewById(R.id.photoitem_aimtype);
            tvDate = (TextView) mView.findViewById(R.id.photoitem_date);
            tvPicName = (TextView) mView.findViewById(R.id.photoitem_picname);
        }

        /**
         * The name is split at "-" and then at "_". For "a_b_c_T_12345678x-N" it shows name "N"
         * and type "T", and the date comes from the first 8 characters, giving "1234-56-78".
         */
        private void bindTvData(String imgName) {
            if (TextUtils.isEmpty(imgName)) {
                tvAimType.setText("未知");
                tvDate.setText("未知");
                tvPicName.setText("未知");
                return;
            }

            try {
                String[] temp = imgName.split("-");
                tvPicName.setText(temp[1]);

                String[] names = temp[0].split("_");
                tvAimType.setText(names[3]);

                String dateTime = names[4];
                String dateStr;
                // A date field shorter than 8 characters cannot be cut into year, month and day,
                // so it shows the unknown text.
                if (dateTime.length() >= 8) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(dateTime.substring(0, 4))
                            .append("-")
                            .append(dateTime.substring(4, 6))
                            .append("-")
                            .append(dateTime.substring(6, 8));

                    dateStr = sb.toString();
                } else {
                    dateStr = "未知";
                }

                tvDate.setText(dateStr);
            } catch (Exception e) {
                tvAimType.setText("未知");
                tvDate.setText("未知");
                tvPicName.setText("未知");
            }
        }
    }
}
