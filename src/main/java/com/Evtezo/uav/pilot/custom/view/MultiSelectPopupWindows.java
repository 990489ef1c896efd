/*
 * Builds a drop-down list of PopupData under the given anchor view and shows it at once, using
 * SearchPopupWindowsAdapter to track which entries are selected. The constructor shows the popup
 * before the adapter is attached. Each item click updates the selection in single-select or
 * multi-select mode, then passes the adapter's current selected names and codes to the listener.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.PopupData;
import com.Evtezo.uav.pilot.custom.SearchPopupWindowsAdapter;

import java.util.List;

public class MultiSelectPopupWindows extends PopupWindow {

    private View parent;
    private SearchPopupWindowsAdapter adapter;
    private List<PopupData> dataList;
    private String selectData;
    private Context context;
    /**
     * Read on every click, so setOnlySelectOne still takes effect when called after construction,
     * with the popup already on screen.
     */
    private boolean onlyOne = false;
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public MultiSelectPopupWindows(Context context, View parent,List<PopupData> datas,String selectData){
        this.context = context;
        this.parent = parent;
        this.selectData = selectData;
        this.dataList = datas;
        initView();
    }

    public void setOnlySelectOne(boolean onlyOne){
        this.onlyOne = onlyOne;
    }

    private void initView() {
        View view = View.inflate(context, R.layout.popupwindows_multiselect, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.linearLayout_selector);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_top_in));
        final ListView lv = (ListView) view.findViewById(R.id.listView_selector);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // Shown before the adapter is set, so the list fills in once lv.setAdapter runs below;
        // update refreshes the window after the sizing calls.
        showAsDropDown(parent);
        update();
        adapter = new SearchPopupWindowsAdapter(context);
        adapter.setDatas(dataList);
        adapter.setSelectData(selectData);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onlyOne){
                    adapter.onlySelectOne(position);
                }else{
                    adapter.clickItem(position);
                }
                String selectItem = adapter.getSelectItem();
                String selectCode = adapter.getSelectCode();
                if(onSelectListener!=null){
                    onSelectListener.onSelect(selectItem,selectCode);
                }
            }
        });
    }

    /**
     * Delegates to the adapter, so the result reflects the latest clicks.
     */
    public String getSelectItems(){
        return adapter.getSelectItem();
    }

    public interface OnSelectListener{
        public void onSelect(String selectName,String selectCode);
    }

}
