/*
 * Feeds a RecyclerView with a drill-down list of TowerInfo rows and tracks which tower rows are
 * checked for batch actions. Each bind looks up the tower's FlyInfo record to show whether a route
 * file for the current drone model exists on disk and whether the tower was flown this month. Taps
 * on type-0 and type-1 rows hand the level or line id to OnItemViewClickListener so the host can
 * load the next list through setDatas. Taps on other rows toggle selection in manager mode. Every
 * change to data, mode or selection rebuilds or edits the position-keyed selection map and reports
 * the selected count and total.
 */
package com.Evtezo.uav.pilot.offline;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.greendao.FlyInfo;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.utility.FlyInfoDaoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineAdapter extends RecyclerView.Adapter {

    private OnItemViewClickListener clickListener;
    private Activity mActivity;
    private List<TowerInfo> datas;
    /**
     * Picks which route path and remark pair showFlyline reads. The constructor and setDatas
     * overwrite this default.
     */
    private String uavModel = "P4R";
    /**
     * Maps list position to checked state, with keys 0 to size-1. It is rebuilt from scratch
     * whenever the data, the mode or select-all changes, so it always matches the current list.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * When true, tower rows show a checkbox and tapping them toggles selection.
     */
    private boolean isManager = false;
    /**
     * Queried once per bind, so every scroll refresh reads the latest fly record.
     */
    private FlyInfoDaoUtil flyInfoDaoUtil;

    private Drawable enableDrawable;
    private Drawable unableDrawable;

    public OfflineAdapter(Activity mActivity, String uavModel) {
        this.mActivity = mActivity;
        this.uavModel = uavModel;

        flyInfoDaoUtil = new FlyInfoDaoUtil(mActivity);

        datas = new ArrayList<>();
        // Runs after datas is set to an empty list, so the selection map starts empty instead of
        // failing on a null list.
        setAllUnSelected();

        enableDrawable = mActivity.getResources().getDrawable(R.mipmap.enable);
        // Bounds must be set because setCompoundDrawables draws a drawable at its current bounds;
        // without them the icon would not appear.
        enableDrawable.setBounds(0, 0, enableDrawable.getMinimumWidth(), enableDrawable.getMinimumHeight());

        unableDrawable = mActivity.getResources().getDrawable(R.mipmap.unable);
        unableDrawable.setBounds(0, 0, unableDrawable.getMinimumWidth(), unableDrawable.getMinimumHeight());

    }

    /**
     * selectedTowers receives the checked count and the list size. loadLines receives a level
     * row's level. loadTowers receives a line row's line id.
     */
    public interface OnItemViewClickListener {
        void selectedTowers(int selectedSize, int size);

        void loadLines(String level);

        void loadTowers(String lineId);
    }

    /**
     * Switching mode in either direction clears every checkbox and reports zero selected out of
     * the current size.
     */
    public void setManager(boolean manager) {
        isManager = manager;

        setAllUnSelected();

        if (clickListener != null) {
            clickListener.selectedTowers(0, datas.size());
        }

        notifyDataSetChanged();
    }

    public void setUavModel(String uavModel) {
        this.uavModel = uavModel;

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and treats null as empty. The selection is then reset,
     * so positions checked in a previous list never carry over.
     */
    public void setDatas(List<TowerInfo> datas, String uavModel) {
        this.datas = datas;

        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }

        this.uavModel = uavModel;

        setAllUnSelected();

        if (clickListener != null) {
            clickListener.selectedTowers(0, this.datas.size());
        }

        notifyDataSetChanged();
    }

    public void setClickListener(OnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Works as a toggle. If any row is unchecked, all rows become checked; otherwise all are
     * cleared. For example, checked states true, false, true become all true, and a second call
     * clears them. On an empty list, containsValue(false) is false, so the map simply stays empty
     * and zero is reported.
     */
    public void selectedAll() {
        if (isSelected.containsValue(false)) {
            setAllSelected();
        } else {
            setAllUnSelected();
        }

        if (clickListener != null) {
            clickListener.selectedTowers(selectedSize(), datas.size());
        }

        notifyDataSetChanged();
    }

    public void selectedNone() {
        setAllUnSelected();

        if (clickListener != null) {
            clickListener.selectedTowers(selectedSize(), datas.size());
        }

        notifyDataSetChanged();
    }

    private void setAllSelected() {
        try {
            // A new map replaces the old one, so keys left over from a longer previous list
            // disappear.
            isSelected = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
    }

    private void setAllUnSelected() {
        try {
            isSelected = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
    }

    /**
     * A missing key makes get return null; unboxing it throws, and the catch turns that into
     * false.
     */
    private boolean isSelected(int position) {
        try {
            return isSelected.get(position);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Refreshes the whole list after each toggle, so checkboxes and counts stay in step.
     */
    private void putSelected(int position, boolean isSelected) {
        try {
            this.isSelected.put(position, isSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the checked TowerInfo objects in list order.
     */
    public List<TowerInfo> getSelectedDatas() {
        List<TowerInfo> selectedDatas = new ArrayList<>();

        for (int position = 0; position < datas.size(); position++) {
            if (isSelected(position)) {
                selectedDatas.add(datas.get(position));
            }
        }

        return selectedDatas;
    }

    /**
     * Looks up keys 0 to size-1, which matches how the map is filled. For example, {0:true,
     * 1:false, 2:true} gives 2.
     */
    private int selectedSize() {
        int count = 0;
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;

            TowerInfo towerInfo = datas.get(position);

            // May be null when the tower has no fly record. Both showFlyline and the patrol status
            // treat null as not downloaded and not patrolled.
            FlyInfo flyInfo = flyInfoDaoUtil.getFlyInfo(towerInfo.getTowerId());

            if (!TextUtils.isEmpty(towerInfo.getLevel())) {
                mHolder.mTvLevel.setText(towerInfo.getLevel());
            } else {
                mHolder.mTvLevel.setText("");
            }

            if (!TextUtils.isEmpty(towerInfo.getLineName())) {
                mHolder.mTvLineName.setText(towerInfo.getLineName());
            } else {
                mHolder.mTvLineName.setText("");
            }

            if (!TextUtils.isEmpty(towerInfo.getGTBH())) {
                mHolder.mTvTowerName.setText(towerInfo.getGTBH());
            } else {
                mHolder.mTvTowerName.setText("");
            }

            // With no drone model set, the route column is left blank instead of being looked up.
            if (!TextUtils.isEmpty(uavModel)) {
                showFlyline(mHolder.mTvFlyline, uavModel, flyInfo);
            } else {
                mHolder.mTvFlyline.setText("");
                mHolder.mTvFlyline.setCompoundDrawables(null, null, null, null);
            }

            // 本月内飞过的才算已巡
            if (flyInfo != null && !TextUtils.isEmpty(flyInfo.getFly_time())) {
                // The fly time counts only if its text contains the current year and month in
                // yyyy-MM form. A flight from any earlier month falls into the not-patrolled
                // branch.
                String thisMonth = DateUti.getCurrentTime("yyyy-MM");
                if (flyInfo.getFly_time().contains(thisMonth)) {
                    mHolder.mTvStatus.setText("已巡");

                    // If the fly time cannot be reformatted, the time is left blank, but the row
                    // still shows as patrolled.
                    try {
                        mHolder.mTvTime.setText(DateUti.formatTimeToDate(flyInfo.getFly_time()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHolder.mTvTime.setText("");
                    }
                    mHolder.mTvMode.setText(flyInfo.getFly_mode());
                } else {
                    mHolder.mTvStatus.setText("未巡");
                    mHolder.mTvTime.setText("");
                    mHolder.mTvMode.setText("");
                }

            } else {
                mHolder.mTvStatus.setText("未巡");
                mHolder.mTvTime.setText("");
                mHolder.mTvMode.setText("");
            }

            // Type 0 rows hide the line name and tower details and show a drill-down arrow. Type 1
            // rows add the line name. Every other type is a tower row, with details and an
            // optional checkbox.
            if (towerInfo.getType() == 0) {
                mHolder.mTvLineName.setVisibility(View.INVISIBLE);
                mHolder.towerInfoLayout.setVisibility(View.GONE);
                mHolder.mIvArrow.setVisibility(View.VISIBLE);
                mHolder.mIvSelected.setVisibility(View.GONE);
            } else if (towerInfo.getType() == 1) {
                mHolder.mTvLineName.setVisibility(View.VISIBLE);
                mHolder.towerInfoLayout.setVisibility(View.GONE);
                mHolder.mIvArrow.setVisibility(View.VISIBLE);
                mHolder.mIvSelected.setVisibility(View.GONE);
            } else {
                mHolder.mTvLineName.setVisibility(View.VISIBLE);
                mHolder.towerInfoLayout.setVisibility(View.VISIBLE);
                mHolder.mIvArrow.setVisibility(View.GONE);
                if (isManager) {
                    mHolder.mIvSelected.setVisibility(View.VISIBLE);
                    // The checkbox state is read straight from the map, which holds an entry for
                    // every position after each rebuild.
                    mHolder.mIvSelected.setChecked(isSelected.get(position));
                } else {
                    mHolder.mIvSelected.setVisibility(View.GONE);
                }

            }

            // The listener captures this bind's position and towerInfo. Type 0 and 1 taps only
            // request the next list and never touch selection.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        if (towerInfo.getType() == 0) {
                            clickListener.loadLines(towerInfo.getLevel());
                        } else if (towerInfo.getType() == 1) {
                            clickListener.loadTowers(towerInfo.getLineId());
                        } else {
                            if (isManager) {
                                if (!isSelected(position)) {
                                    putSelected(position, true);
                                }else {
                                    putSelected(position, false);
                                }
                            }

                            // Fires on every tower-row tap, even outside manager mode, where the
                            // count is left unchanged.
                            clickListener.selectedTowers(selectedSize(), datas.size());
                        }
                    }
                }
            });
        }
    }

    /**
     * Caches the row's view lookups so each bind skips findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLevel;
        TextView mTvLineName;
        TextView mTvTowerName;
        TextView mTvFlyline;
        TextView mTvStatus;
        TextView mTvTime;
        TextView mTvMode;
        ImageView mIvArrow;
        LinearLayout towerInfoLayout;
        CheckBox mIvSelected;

        public ItemViewHolder(View view) {
            super(view);

            mTvLevel = view.findViewById(R.id.item_level);
            mTvLineName = view.findViewById(R.id.item_linename);
            mTvTowerName = view.findViewById(R.id.item_towername);
            mTvFlyline = view.findViewById(R.id.item_flyline);
            mTvStatus = view.findViewById(R.id.item_status);
            mTvTime = view.findViewById(R.id.item_time);
            mTvMode = view.findViewById(R.id.item_mode);
            mIvArrow = view.findViewById(R.id.item_arrow);
            towerInfoLayout = view.findViewById(R.id.tower_info_layout);
            mIvSelected = view.findViewById(R.id.item_selected);
        }
    }

    /**
     * Picks the path and remark for M210, M300 or M2EA; any other model name falls back to the P4R
     * fields. No path shows the remark, or the not-downloaded text. A path whose file exists shows
     * downloaded with the enabled icon. A recorded path whose file is missing is shown as deleted
     * or not downloaded.
     */
    private void showFlyline(TextView mTvFlyline, String uavModel, FlyInfo flyInfo) {
        if (flyInfo == null) {
            mTvFlyline.setText("航线未下载");
            mTvFlyline.setCompoundDrawables(null, unableDrawable, null, null);
            return;
        }
        String path;
        String remark;
        if (uavModel.equals("M210")) {
            path = flyInfo.getM210();
            remark = flyInfo.getM210_rem();
        } else if (uavModel.equals("M300")) {
            path = flyInfo.getM300();
            remark = flyInfo.getM300_rem();
        } else if (uavModel.equals("M2EA")) {
            path = flyInfo.getM2ea();
            remark = flyInfo.getM2ea_rem();
        } else {
            path = flyInfo.getP4r();
            remark = flyInfo.getP4r_rem();
        }

        if (TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(remark)) {
                mTvFlyline.setText("航线未下载");
            } else {
                mTvFlyline.setText(remark);
            }
            mTvFlyline.setCompoundDrawables(null, unableDrawable, null, null);

        } else if (new File(path).exists()) {
            mTvFlyline.setText("航线已下载");
            mTvFlyline.setCompoundDrawables(null, enableDrawable, null, null);

        } else {
            // A remark equal to the downloaded text means the route was once downloaded, so a
            // missing file reads as deleted rather than never downloaded.
            if (!TextUtils.isEmpty(remark) && remark.equals("航线已下载")) {
                mTvFlyline.setText("航线已删除");
            } else {
                mTvFlyline.setText("航线未下载");
            }
            mTvFlyline.setCompoundDrawables(null, unableDrawable, null, null);
        }
    }

    /**
     * Returns null for a null list or a position at or past the end, instead of throwing.
     */
    public TowerInfo getItem(int position) {
        if (datas == null) {
            return null;
        } else if (position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts zero rows when datas is null.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

}
