/*
 * Drives a RecyclerView that shows one of two lists through the same `datas` field: the template
 * names read from a string array, or the photo-point entries of the template the user opened. The
 * row buttons move it between these modes, and the `isDetail` and `isEdit` flags choose how each
 * row is bound. `selectId` is always an index into the name list. Row 2 is served from
 * `missionTemplate`, which the dialog must supply through setMissionTemplate; every other row is
 * loaded by name through HandTemplate.getTemplate. While editing, a marker entry is added at the
 * end of the list, and it is removed again before the list is returned.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.HandTemplate;
import com.Evtezo.uav.pilot.custom.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

public class HandTemplateAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<TemplateInfo> templateInfos;   //模板列表
    private List<TemplateInfo> detailInfos;     //模板详情
    private List<TemplateInfo> missionTemplate;   //航线模板
    /**
     * The list currently shown. It holds the same reference as templateInfos in list mode and as
     * detailInfos in detail mode, so add and remove calls change whichever of those lists is
     * showing.
     */
    private List<TemplateInfo> datas;
    /**
     * Marker row that is appended in edit mode. It is found by reference through contains and
     * remove, and in bindings and clicks by its aimType text.
     */
    private TemplateInfo addTemplate;
    /**
     * Index of the checked row in the name list; -1 after the user unchecks the selected row.
     */
    private int selectId = 0;                  //列表当前选中模板
    private boolean isDetail = false;            //是否在模板详情页
    private boolean isEdit = false;             //列表能否编辑
    private OnTemplateCallBack onTemplateCallBack;

    /**
     * The name list is built from resources here, so the adapter shows template names before any
     * setter is called.
     */
    public HandTemplateAdapter(Activity activity) {
        this.activity = activity;
        selectId = 0;
        initTemplateInfos();
        addTemplate = new TemplateInfo();
        addTemplate.aimType = "添加拍照点";
    }

    public void setMissionTemplate(List<TemplateInfo> missionTemplate) {
        // A null list becomes an empty one, so a failed load still gives the detail page a list to
        // show and edit.
        if (missionTemplate == null){
            this.missionTemplate = new ArrayList<>();
        }else{
            this.missionTemplate = missionTemplate;
        }
    }

    public void setOnTemplateCallBack(OnTemplateCallBack onTemplateCallBack) {
        this.onTemplateCallBack = onTemplateCallBack;
    }

    //恢复模板列表
    public void setTemplateInfos() {
        isEdit = false;
        isDetail = false;
        // The marker is removed from the detail list before leaving it, so that list does not keep
        // the marker if it is read or shown again.
        if (datas != null){
            if (datas.contains(addTemplate)){
                datas.remove(addTemplate);
            }
        }
        datas = templateInfos;
        // detailInfos set to null is how getSelectedTemplateInfos tells that list mode is active
        // again.
        detailInfos = null;
        notifyDataSetChanged();
    }

    //设置编辑模式
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Adds the marker to, or removes it from, whatever list is showing; any exception is only
        // printed, and the rows are refreshed either way.
        try {
            if (isEdit) {
                datas.add(addTemplate);
            } else {
                datas.remove(addTemplate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    //获取模板列表数据
    private void initTemplateInfos() {
        // Each string in the array becomes one row, with only aimType set.
        String[] temps = activity.getResources().getStringArray(R.array.hand_template);
        templateInfos = new ArrayList<>();
        for (int i = 0; i < temps.length; i++) {
            TemplateInfo info = new TemplateInfo();
            info.aimType = temps[i];
            templateInfos.add(info);
        }
        datas = templateInfos;
    }

    //显示模板详情，不是模板详情页面的切换选择
    private void showTemplateDetail() {
        //如果是当前杆塔航线的模板
        if (selectId == 2) {
            // Must run while `datas` is still the name list, because the lookup below reads the
            // template name at `selectId` from it. For row 2 the detail list is the mission list
            // object itself, so edits there change that list directly.
            detailInfos = missionTemplate;
        } else {
            detailInfos = HandTemplate.getTemplate(activity, datas.get(selectId).aimType);
        }
        datas = detailInfos;
    }

    //获取当前模板的模板名
    public String getSelectedTemplateName() {
        // Always reads the name list, never `datas`, so it gives the template name even while the
        // detail page is showing. With no row checked there is no name to give.
        if (selectId < 0) {
            return null;
        }
        return templateInfos.get(selectId).aimType;
    }

    //获取当前待保存到本地的模板数据
    public List<TemplateInfo> getSelectedTemplateInfos() {
        //如果不在模板详情页
        if (detailInfos == null) {
            // In list mode `datas` is the name list, so the selected row's name is used to load
            // that template fresh, or the mission list for row 2.
            if (selectId < 0) {
                return null;
            }
            if (selectId == 2) {
                return missionTemplate;
            }
            return HandTemplate.getTemplate(activity, datas.get(selectId).aimType);
        }
        //去除添加拍照点项的数据
        if (detailInfos.contains(addTemplate)){
            // Strips the marker so it is never handed to the caller or saved.
            detailInfos.remove(addTemplate);
        }
        return detailInfos;
    }

    public void setDatas(List<TemplateInfo> infos) {
        // Replaces the shown list and moves the selection back to row 0.
        this.datas = infos;
        selectId = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_handtemplate, viewGroup, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof SingleViewHolder) {
            final SingleViewHolder holder = (SingleViewHolder) viewHolder;
            // aimType is the row text: a template name in list mode, a photo-point name in detail
            // mode.
            final String data = datas.get(i).aimType;
            //数据
            holder.mEtName.setText(data);
            if (isDetail) {
                if (isEdit) {
                    holder.mEtName.setEnabled(true);
                    holder.mTvDetail.setVisibility(View.VISIBLE);
                    // The marker row is recognized by being last and carrying the marker text. It
                    // is shown as a centred, blue, non-editable button with no checkbox or delete
                    // action.
                    if (i == datas.size() - 1 &&
                            !TextUtils.isEmpty(data) && data.equals("添加拍照点")) {
                        holder.mEtName.setEnabled(false);
                        holder.clickView.setVisibility(View.VISIBLE);
                        holder.mEtName.setClickable(true);
                        holder.mEtName.setTextColor(activity.getResources().getColor(R.color.text_blue));
                        holder.mEtName.setGravity(Gravity.CENTER);
                        holder.mCheckBox.setVisibility(View.GONE);
                        holder.mTvDetail.setVisibility(View.GONE);
                    }else{
                        holder.mEtName.setEnabled(true);
                        holder.clickView.setVisibility(View.GONE);
                        holder.mEtName.setTextColor(activity.getResources().getColor(R.color.text_default));
                        holder.mEtName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        holder.mCheckBox.setVisibility(View.VISIBLE);
                        holder.mTvDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Detail page, read only: names cannot be edited, every checkbox is shown
                    // checked, and there is no delete button.
                    holder.mEtName.setTextColor(activity.getResources().getColor(R.color.text_default));
                    holder.mEtName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    holder.mEtName.setEnabled(false);
                    holder.clickView.setVisibility(View.VISIBLE);
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    holder.mTvDetail.setVisibility(View.GONE);
                }
                holder.mTvDetail.setText("删除");
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mEtName.setTextColor(activity.getResources().getColor(R.color.text_default));
                holder.mEtName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // In list mode row 0 gets no details button, so its entries cannot be opened from
                // here.
                if (i == 0) {
                    holder.mTvDetail.setVisibility(View.GONE);
                } else {
                    holder.mTvDetail.setVisibility(View.VISIBLE);
                }
                holder.mTvDetail.setText("详情");
                holder.mEtName.setEnabled(false);
                holder.clickView.setVisibility(View.VISIBLE);
                // Only the row at `selectId` is checked; when `selectId` is -1, no row is.
                if (selectId == i) {
                    holder.mCheckBox.setChecked(true);
                } else {
                    holder.mCheckBox.setChecked(false);
                }
            }
            //修改焦点监听
            holder.mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Copies the edited text back into the model entry once the field loses focus.
                    // The position is read at event time, and the try covers a position that is no
                    // longer valid.
                    if (!hasFocus) {
                        try {
                            int p = holder.getAdapterPosition();
                            datas.get(p).aimType = holder.mEtName.getText().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            holder.mEtName.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter on key-up commits the text the same way and consumes the event; any
                    // other key is left to the EditText.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        try {
                            int p = holder.getAdapterPosition();
                            datas.get(p).aimType = holder.mEtName.getText().toString();
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            //列表点击事件
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (isDetail){
                        //最后一项，点击添加拍照点
                        TemplateInfo info = datas.get(p);
                        // Tapping the marker inserts a new photo point with status 0 just before
                        // the marker. For example, with [A, B, marker] and p = 2 it inserts at
                        // index 2, giving [A, B, new, marker]. When the marker is the only row, p
                        // is 0, and the new entry goes to index 0.
                        if (!TextUtils.isEmpty(info.aimType) && info.aimType.equals("添加拍照点")){
                            TemplateInfo newInfo = new TemplateInfo();
                            newInfo.aimType = "拍照点";
                            newInfo.status = 0;
                            if (p == 0){
                                datas.add(0,newInfo);
                            }else{
                                datas.add(datas.size() - 1,newInfo);
                            }
                            notifyDataSetChanged();
                        }
                    }else{
                        // Tapping the selected row unchecks it and redraws only that row. Choosing
                        // another row redraws every row so that the old checkmark clears.
                        if (selectId == p){
                            selectId = -1;
                            notifyItemChanged(p);
                        }else{
                            selectId = p;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            //删除、详情按钮点击事件
            holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //模板详情页，删除当前项
                    if (isDetail) {
                        // On the detail page this button deletes its row from the shown list.
                        datas.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    } else {
                        //查看模板详情列表
                        int p = holder.getAdapterPosition();
                        // The callback runs before showTemplateDetail, so `datas.get(p)` still
                        // reads the template name from the name list. Swapping these two steps
                        // would pass the name of a photo point instead.
                        selectId = p;
                        isDetail = true;
                        isEdit = false;
                        if (onTemplateCallBack != null) {
                            onTemplateCallBack.showDetail(datas.get(p).aimType);
                        }
                        showTemplateDetail();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    //设置是否可获得焦点
    private void setEditable(EditText mEditText, boolean isOK) {
        // Both branches clear the key listener, so typing is always blocked; only focus and
        // clickability depend on isOK.
        if (isOK) {
            //可获得焦点，可触发点击事件
            mEditText.setFocusableInTouchMode(true);
            mEditText.setKeyListener(null);//禁止输入
            mEditText.setClickable(true);
            mEditText.setFocusable(true);
        } else {
            //不可获得焦点，不可点击
            mEditText.setFocusableInTouchMode(false);
            mEditText.setKeyListener(null);//禁止输入
            mEditText.setClickable(false);
            mEditText.setFocusable(false);
        }
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    /**
     * Holds the row views: editable name, checkbox, delete/details button, and the tap area over
     * the row.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        EditText mEtName;
        CheckBox mCheckBox;
        TextView mTvDetail;
        View clickView;

        public SingleViewHolder(View itemView) {
            super(itemView);
            mEtName = itemView.findViewById(R.id.item_name);
            mCheckBox = itemView.findViewById(R.id.item_checkbox);
            mTvDetail = itemView.findViewById(R.id.item_detail);
            clickView = itemView.findViewById(R.id.clickView);
        }
    }

    /**
     * Tells the host that a template's detail list was opened, passing the template name.
     */
    public interface OnTemplateCallBack {
        void showDetail(String aimType);
    }
}
