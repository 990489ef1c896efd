/*
 * Lists patrol records in the image download queue, each row with name, start time, a two-layer
 * progress bar, a status line, a speed text, and stop and delete buttons. Progress is recounted on
 * each bind from three queries: all images of the record, those in the DownLoadSuccess state, and
 * those in the DownLoadFailure state. The status line and the stop icon come from the record's
 * downloading status string, matched against DownloadingStatus names. One speed string is shared
 * by the whole adapter and shown only on DOWNLOADING rows. Button taps go to an
 * OnItemViewClickListener as positions; the adapter never changes the list itself.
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

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;

import java.util.List;

public class DownLoadImgAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private List<PatrolRecord> datas;
    private OnItemViewClickListener onClickListener ;
    /**
     * One value for all rows, not per record; starts at zero before any update arrives.
     */
    private String downloadSpeed;

    public DownLoadImgAdapter(Activity context, List<PatrolRecord> datas) {
        this.mActivity = context;
        this.datas = datas;
        downloadSpeed = "0 KB/s";
    }
    /**
     * Redraws every row, so each speed update reruns the per-row image queries.
     */
    public void setDownloadSpeed(String downloadSpeed){
        this.downloadSpeed = downloadSpeed;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference as-is and redraws.
     */
    public void updateDatas(List<PatrolRecord> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public  void setOnClickListener(OnItemViewClickListener onClickListener1) {
        onClickListener = onClickListener1;
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvProgress;
        ProgressBar mProgressBar;
        TextView mTvDate;
        ImageView mIvStop;
        ImageView mIvDelete;
        LinearLayout llProgress;
        TextView tvSpeed;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mIvStop = (ImageView) itemView.findViewById(R.id.iv_stop);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            llProgress = itemView.findViewById(R.id.ll_progress);
            tvSpeed = itemView.findViewById(R.id.tv_downloadspeed);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_download, parent, false);
        return new ImgViewHolder(view);
    }

    /**
     * Uses status.equals, so a null status throws NullPointerException; a value matching none of
     * the four names leaves the text and icon as they were. DOWNLOADING and WAITING show the stop
     * icon, STOP and DOWNLOAD_ERROR show the start icon.
     */
    private void setTvStatus(ImgViewHolder viewHolder, String status,String detail){
        if (status.equals(DownloadingStatus.DOWNLOADING.name())) {
            if (TextUtils.isEmpty(detail)) {
                viewHolder.mTvStatus.setText("正在下载……");
            }else {
                // A non-empty detail goes in parentheses in place of the ellipsis.
                viewHolder.mTvStatus.setText("正在下载(" +detail+")");
            }
            viewHolder.mIvStop.setBackgroundResource(R.mipmap.stop_item);
        } else if (status.equals(DownloadingStatus.WAITING.name())) {
            if (TextUtils.isEmpty(detail)) {
                viewHolder.mTvStatus.setText("等待下载……");
            }else {
                viewHolder.mTvStatus.setText("等待下载(" +detail+")");
            }
            viewHolder.mIvStop.setBackgroundResource(R.mipmap.stop_item);

        } else if (status.equals(DownloadingStatus.STOP.name())) {
            if (TextUtils.isEmpty(detail)) {
                viewHolder.mTvStatus.setText("暂停下载……");
            }else {
                viewHolder.mTvStatus.setText("暂停下载(" +detail+")");
            }
            viewHolder.mIvStop.setBackgroundResource(R.mipmap.start_item);

        }else if (status.equals(DownloadingStatus.DOWNLOAD_ERROR.name()))
        {
            // The error text appends the detail directly, without parentheses.
            viewHolder.mIvStop.setBackgroundResource(R.mipmap.start_item);
            if (TextUtils.isEmpty(detail)) {
                viewHolder.mTvStatus.setText(  "下载失败！");
            }else {
                viewHolder.mTvStatus.setText(  "下载失败！"+detail);
            }

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ImgViewHolder) {

            ImgViewHolder viewHolder = (ImgViewHolder) holder;
            final PatrolRecord record = datas.get(position);

            String proName = record.getLineName();
            String caseName = record.getTowerName();
            viewHolder.mTvName.setText(proName + " " + caseName);

            String dateStr = record.getStartTime();
            viewHolder.mTvDate.setText(dateStr);

            // No image-type filter, so the total covers every image type of the record.
            List<PatrolImg> imgs = PatrolImgManager.getPatrolImgs(mActivity,record.getId());
             List<PatrolImg> imgsCompleted= PatrolImgManager.getImgDaoUtil(mActivity).
            queryByPatrolIDAndDownloadingStatus(record.getId(), ImgStatusEnum.DownLoadSuccess.ordinal());
            List<PatrolImg> imgsFailed = PatrolImgManager.getImgDaoUtil(mActivity).
                    queryByPatrolIDAndDownloadingStatus(record.getId(), ImgStatusEnum.DownLoadFailure.ordinal());
            //图像总数
            int imgCount = imgs.size();
           //下载成功图片数
            int imgDownloadedCount = imgsCompleted.size();
            //下载失败数量
            int imgDownfailedCount = imgsFailed.size();
            // Example: 20 images, 12 succeeded, 3 failed gives max 20, text 15/20, primary
            // progress 12 and secondary 15, so failures show as the gap between the two layers.
            if (imgCount != 0) {
                //下载完成的总数（成功+失败）
                int all = imgDownloadedCount + imgDownfailedCount;
                //设置总数为最大进度
                viewHolder.mProgressBar.setMax(imgCount);
                //改变文本
                viewHolder.mTvProgress.setText(all + "/" + imgCount);
                //设置当前的进度
                viewHolder.mProgressBar.setProgress(imgDownloadedCount);
                viewHolder.mProgressBar.setSecondaryProgress(all);
            } else {
                // A record with no images shows an empty count rather than dividing anything.
                viewHolder.mTvProgress.setText("0/0");
                viewHolder.mProgressBar.setProgress(0);
                viewHolder.mProgressBar.setSecondaryProgress(0);
            }

            // The detail is always a built, non-empty string, so the parenthesized forms are the
            // ones shown here.
            setTvStatus(viewHolder, record.getDownloadingStatus(),"成功"+imgDownloadedCount +"，失败"+imgDownfailedCount);
            if(record.getDownloadingStatus().equals(DownloadingStatus.DOWNLOADING.name())){
                viewHolder.tvSpeed.setText(downloadSpeed);
                viewHolder.tvSpeed.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the space, so the row layout does not shift as
                // states change.
                viewHolder.tvSpeed.setVisibility(View.INVISIBLE);
            }
            // The listener receives the position captured when this row was bound; deleting is
            // left entirely to the listener.
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener!=null) {
                        onClickListener.onDeleteClick(position);
                    }
                }
            });

            // Pausing or resuming is left to the listener; the icon set in setTvStatus only shows
            // which applies.
            viewHolder.mIvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (onClickListener!=null) {
                        onClickListener.onStopClick(position);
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

    /**
     * Receives row positions from the delete and stop buttons of each row.
     */
    public interface  OnItemViewClickListener
    {
        void  onDeleteClick(int position);
        void  onStopClick(int position);

    }
}
