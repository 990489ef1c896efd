/*
 * Shows one row per patrol record with its photo upload progress. Each bind reads the record's
 * image counts from the database and sets the name, date, progress bar, a status message and a
 * play or stop icon. The network speed appears only on the row whose status is UPLOADING. Taps on
 * the delete, stop and detail icons go to an optional listener as the row position. The caller
 * owns the record list: it pushes a new list through updateDatas and a new speed through
 * setNetSpeed, and both rebind every row.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;

import java.util.List;

public class UploadImgAdapter extends RecyclerView.Adapter {
    /**
     * Used as the context for the image queries run on every bind.
     */
    private Activity mActivity;
    private List<PatrolRecord> datas;
    private OnItemViewClickListener onClickListener;
    /**
     * Starts at "0 KB/s", so an uploading row shows that text until the first setNetSpeed call.
     */
    private String netSpeed;

    public UploadImgAdapter(Activity mActivity, List<PatrolRecord> datas) {
        this.mActivity = mActivity;
        this.datas = datas;

        this.netSpeed = "0 KB/s";
    }

    /**
     * Rebinds all rows, so each speed tick runs the three image queries again for every bound row;
     * like any notify call it must run on the main thread.
     */
    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
        notifyDataSetChanged();
    }

    /**
     * Keeps the reference it is given, so positions passed to the listener index into this same
     * list.
     */
    public void updateDatas(List<PatrolRecord> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_upload, parent, false);
        ImgViewHolder holder = new ImgViewHolder(view);
        return holder;
    }


    //设置显示的状态
    private void setTvStatus(ImgViewHolder holder, String uploadingstatus, String immsg) {
        // Compares against enum names, so stored status strings must match exactly. A string that
        // matches no constant, such as the empty status written after a full success, changes
        // nothing, and a recycled row keeps its old text and icon. When immsg is non-empty it is
        // appended in parentheses.
        if (uploadingstatus.equals(UploadingStatus.WAITING_DOWNLOAD.name())) {
            holder.mTvStatus.setText("等待下载完成……");
            // States still in progress show the stop icon; STOP and UPLOADING_ERROR show the start
            // icon.
            holder.mIvStop.setBackgroundResource(R.mipmap.stop_item);
        } else if (uploadingstatus.equals(UploadingStatus.WAITING_UPLOAD.name())) {

            if (TextUtils.isEmpty(immsg))
                holder.mTvStatus.setText("等待上传……");
            else
                holder.mTvStatus.setText("等待上传(" + immsg + ")");
            holder.mIvStop.setBackgroundResource(R.mipmap.stop_item);
        } else if (uploadingstatus.equals(UploadingStatus.STOP.name())) {
            if (TextUtils.isEmpty(immsg))
                holder.mTvStatus.setText("暂停上传……");
            else
                holder.mTvStatus.setText("暂停上传(" + immsg + ")");
            holder.mIvStop.setBackgroundResource(R.mipmap.start_item);
        } else if (uploadingstatus.equals(UploadingStatus.UPLOADING_ERROR.name())) {

            // The error state uses completion wording and appends the counts directly, without
            // parentheses.
            if (TextUtils.isEmpty(immsg))
                holder.mTvStatus.setText("上传完成！");
            else
                holder.mTvStatus.setText("上传完成！" + immsg);
            holder.mIvStop.setBackgroundResource(R.mipmap.start_item);
        } else if (uploadingstatus.equals(UploadingStatus.UPLOADING.name())) {

            if (TextUtils.isEmpty(immsg))
                holder.mTvStatus.setText("正在上传……");
            else
                holder.mTvStatus.setText("正在上传(" + immsg + ")");

            holder.mIvStop.setBackgroundResource(R.mipmap.stop_item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder viewHolder = (ImgViewHolder) holder;
            // getItemCount guards a null list, but binding assumes the list is non-null and that
            // the position is in range.
            PatrolRecord data = datas.get(position);
            String lineName = data.getLineName();
            String towerName = data.getTowerName();
            viewHolder.mTvName.setText(lineName + " " + towerName);
            String date = data.getStartTime();
            viewHolder.mTvDate.setText(date);
            // These three database queries run on the main thread for each bind; only their sizes
            // are used.
            List<PatrolImg> allData = PatrolImgManager.getPatrolImgs(mActivity, data.getId());
            List<PatrolImg> successData = PatrolImgManager.getImgDaoUtil(mActivity).queryByPatrolIDAndUploadingStatus(data.getId(), ImgStatusEnum.UpLoadSuccess.ordinal());
            List<PatrolImg> failureData = PatrolImgManager.getImgDaoUtil(mActivity).queryByPatrolIDAndUploadingStatus(data.getId(), ImgStatusEnum.UpLoadFailure.ordinal());
            int totalcount = allData.size();
            int successcount = successData.size();
            int failurecount = failureData.size();
            // The bar's maximum is the total image count, the primary progress is the successes
            // and the secondary progress is successes plus failures. For example, 10 images with 6
            // successes and 2 failures give "8/10", a primary of 6 and a secondary of 8.
            if (totalcount != 0) {
                int progress = successcount + failurecount;
                viewHolder.mProgressBar.setMax(totalcount);
                viewHolder.mTvProgress.setText(progress + "/" + totalcount);
                viewHolder.mProgressBar.setProgress(successcount);
                viewHolder.mProgressBar.setSecondaryProgress(progress);
            } else {
                // With no images, the text and both progress values are reset; the maximum keeps
                // its earlier value.
                viewHolder.mTvProgress.setText("0/0");
                viewHolder.mProgressBar.setProgress(0);
                viewHolder.mProgressBar.setSecondaryProgress(0);
            }
            // With 3 successes and 1 failure, the message reads 成功3，失败1.
            setTvStatus(viewHolder, data.getUploadingStatus(), "成功" + successcount + "，失败" + failurecount);
            // INVISIBLE rather than GONE keeps the layout space, so rows do not shift when the
            // speed shows or hides.
            if (data.getUploadingStatus().equals(UploadingStatus.UPLOADING.name())) {//上传中
                viewHolder.mTvSpeed.setText(netSpeed);
                viewHolder.mTvSpeed.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvSpeed.setVisibility(View.INVISIBLE);
            }
            // Listeners are rebuilt on every bind and capture the position from this bind; taps do
            // nothing when no listener is set.
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onDeleteClick(position);
                }
            });
            viewHolder.mIvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onStopClick(position);
                }
            });
            viewHolder.mIvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onDetailClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if (datas == null)
            return 0;
        return datas.size();
    }


    /**
     * Looks up the row's views once, so a recycled row reuses these references.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvProgress;
        TextView mTvDate;
        ImageView mIvStop;
        ImageView mIvDelete;
        ProgressBar mProgressBar;
        LinearLayout llProgress;
        TextView mTvSpeed;
        ImageView mIvDetail;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mIvStop = (ImageView) itemView.findViewById(R.id.iv_stop);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            llProgress = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            mTvSpeed = (TextView) itemView.findViewById(R.id.tv_netspeed);
            mIvDetail = (ImageView) itemView.findViewById(R.id.iv_detail);
        }
    }

    /**
     * Every callback receives the row's position in the adapter's current list.
     */
    public interface OnItemViewClickListener {
        void onDeleteClick(int pos);

        void onStopClick(int pos);

        void onDetailClick(int pos);
    }

}
