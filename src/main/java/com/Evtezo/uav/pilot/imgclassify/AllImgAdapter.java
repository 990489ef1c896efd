/*
 * Shows patrol records in a list where each row can be ticked, and lets callers read back the
 * ticked records. Selection lives in a map from row position to a flag, rebuilt with every flag
 * false whenever the list is given or cleared. Each bind queries PatrolImgManager for the record's
 * VISIBLE, THRM and ZOOM images to fill the image total and a combined type label, and turns the
 * record's numeric status into text. A row click flips that position's flag and redraws every row;
 * getSelected walks the flags in position order to collect records.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.dialog.OnItemClickListener;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllImgAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PatrolRecord> datas;
    /**
     * Keyed by row position 0..size-1 rather than by record, so any new list must rebuild it, or
     * the flags would point at rows of the old list.
     */
    private HashMap<Integer, Boolean> isSelected;
    private OnItemClickListener mOnItemClickLitener;

    public AllImgAdapter(Context context, List<PatrolRecord> datas) {
        this.context = context;
        this.datas = datas;
        // Fills the map before the first bind so every row finds a flag.
        setAllUnSelected();
    }

    public void updateDatas(List<PatrolRecord> datas)
    {
        this.datas = datas;
        // Rebuilds the flags for the new list before the redraw, so no row shows a tick carried
        // over from the old list.
        setAllUnSelected();
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The map is replaced before the loop, so a null datas throws inside the try and leaves an
     * empty map, which is logged.
     */
    private void setAllSelected() {
        try {
            isSelected = new HashMap<>();
            for (int i = 0; i <datas.size() ; i++) {
                isSelected.put(i,true);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
    }

    /**
     * With null datas the map stays empty, and isSelected then reads every row as unticked.
     */
    private void setAllUnSelected() {
        try {
            isSelected = new HashMap<>();
            for (int i = 0; i <datas.size() ; i++) {
                isSelected.put(i,false);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
    }

    /**
     * A position missing from the map makes get return null, and unboxing it throws; the catch
     * turns that into false, so absent keys count as unticked.
     */
    private boolean isSelected(int position) {
        try {
            return isSelected.get(position);
        }catch (Exception e){
            return false;
        }
    }

    private void putSelected(int position, boolean isCheck) {
        try {
            isSelected.put(position, isCheck);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Redraws all rows so the checkbox shows the new flag.
        notifyDataSetChanged();
    }

    /**
     * Walks indices 0..map size-1, assuming keys are contiguous and line up with datas, and keeps
     * list order. Example: flags {0:false, 1:true, 2:true} return datas[1] and datas[2]. An
     * exception ends the loop, and the records collected so far are returned.
     */
    public List<PatrolRecord> getSelected(){
        List<PatrolRecord>selectedList=new ArrayList<>();
        try {
            for (int i = 0; i <isSelected.size() ; i++) {
                if (isSelected.get(i)) {
                    selectedList.add(datas.get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return selectedList;
    }

    public void clearAllSelected() {
        setAllUnSelected();
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one imgupload_item_layout row so binding needs no further lookups.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        CheckBox mCheckBox;
        TextView mTvStatus;
        TextView mTvImgCount;
        TextView mTvRecordCount;
        TextView mTvDate;
        TextView mImgType;

        public SingleViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_img_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_img_status);
            mTvImgCount = (TextView) itemView.findViewById(R.id.tv_img_count);
            mTvRecordCount = (TextView) itemView.findViewById(R.id.tv_img_recordcount);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_img_date);
            mImgType = (TextView) itemView.findViewById(R.id.tv_img_recordtype);
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imgupload_item_layout, parent, false);
        return new SingleViewHolder(view);
    }

    /**
     * Compares against enum ordinals, so the stored int depends on the declaration order of
     * ImgStatusEnum. -1 gets the same text as UnDownLoad, and any value matching no branch gets
     * the unknown-status text.
     */
    private void setTvStatus(SingleViewHolder viewHolder, int status) {
        if (status == -1) {
            viewHolder.mTvStatus.setText("未下载");
        } else if (status == ImgStatusEnum.UnDownLoad.ordinal()) {
            viewHolder.mTvStatus.setText("未下载");
        } else if (status == ImgStatusEnum.DownLoadSuccess.ordinal()) {
            viewHolder.mTvStatus.setText("已下载");
        } else if (status == ImgStatusEnum.DownLoadFailure.ordinal()) {
            viewHolder.mTvStatus.setText("下载失败");
        } else if (status == ImgStatusEnum.ClassifySuccess.ordinal()) {
            viewHolder.mTvStatus.setText("已分类");
        } else if (status == ImgStatusEnum.ClassifyFailure.ordinal()) {
            viewHolder.mTvStatus.setText("分类失败");
        } else if (status == ImgStatusEnum.UpLoadSuccess.ordinal()) {
            viewHolder.mTvStatus.setText("已上传");
        } else if (status == ImgStatusEnum.UpLoadFailure.ordinal()) {
            viewHolder.mTvStatus.setText("上传失败");
        } else if (status == ImgStatusEnum.Downloading.ordinal()) {
            viewHolder.mTvStatus.setText("下载中");
        } else if (status == ImgStatusEnum.Uploading.ordinal()) {
            viewHolder.mTvStatus.setText("上传中");
        } else {
            viewHolder.mTvStatus.setText("未知状态");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SingleViewHolder) {

            final SingleViewHolder viewHolder = (SingleViewHolder) holder;
            PatrolRecord record = datas.get(position);

            String name = record.getLineName() + " " + record.getTowerName();
            viewHolder.mTvName.setText(name);
            // The image count shows the record's photo waypoint count, not the queried images.
            int i = record.getPhotoWaypointCount();
            viewHolder.mTvImgCount.setText(String.valueOf(i));
            // Three database queries per bind, filtered by record id and ImgType name; they run
            // again for every row on each notifyDataSetChanged.
            List<PatrolImg> imgs1kw = PatrolImgManager.getPatrolImgs(context, record.getId(),ImgType.VISIBLE.name());
            List<PatrolImg> imgsir = PatrolImgManager.getPatrolImgs(context, record.getId(),ImgType.THRM.name());
            List<PatrolImg> imgsz = PatrolImgManager.getPatrolImgs(context, record.getId(),ImgType.ZOOM.name());


            int count1=imgs1kw.size();
            int count2=imgsir.size();
            int count3=imgsz.size();

            // Only the THRM and ZOOM counts choose the label; the VISIBLE part is always included.
            // Example: 0 VISIBLE, 5 THRM, 0 ZOOM gives the wide-angle plus infrared label. If both
            // are zero the label stays empty.
            String recordtype = "";
            if (count2 != 0 && count3 !=0 )
            {
                recordtype = "(广角+红外+变焦)";
            } else if (count2 !=0) {
                recordtype = "(广角+红外)";
            } else if (count3 != 0){
                recordtype = "(广角+变焦)";
            }
            // Total over all three types. Example: 10 + 5 + 0 shows 15 with the sheet suffix.
            int num=count1+count2+count3;
            viewHolder.mTvRecordCount.setText(num+"张");
            if (TextUtils.isEmpty(recordtype))
            {
                // Visibility is set on both branches because holders are reused, so a view hidden
                // for one record must be shown again for the next.
                viewHolder.mImgType.setVisibility(View.GONE);
            }else{
                viewHolder.mImgType.setText(recordtype);
                viewHolder.mImgType.setVisibility(View.VISIBLE);
            }


            setTvStatus(viewHolder, record.getStatus());

            String dateStr = record.getStartTime();
            viewHolder.mTvDate.setText(dateStr);
            // Reapplied from the map on every bind, since a reused holder still carries the
            // previous row's tick.
            viewHolder.mCheckBox.setChecked(isSelected(position));

            // Reads getAdapterPosition at click time rather than the bound position, so the row's
            // current place in the list is toggled.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // toggle the selection of the clicked item
                        if (isSelected(viewHolder.getAdapterPosition())){
                            putSelected(viewHolder.getAdapterPosition(),false);
                        }else {
                            putSelected(viewHolder.getAdapterPosition(),true);
                        }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

}
