/*
 * Lists every photo of one patrol, loaded by the "ID" extra, and lets the user filter them by
 * image type and open them in GalleryActivity. initView must run before initData, because initData
 * writes to the title, the adapter and the filter bar that initView finds. initData loads the full
 * list and then three lists by type, which also decide which filter labels are shown. Each filter
 * click highlights one label and hands the matching list to the adapter. A row tap sends the list
 * shown at that moment and the tapped position to the gallery.
 */
package com.Evtezo.uav.pilot.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.PhotoInfo;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;

import java.io.Serializable;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/*********************************************************************
 * PhotosActivity                                                                  *
 * <p>
 * 以列表的形式显示所有的照片                                                                  *
 **********************************************************************
 */
public class PhotosActivity extends Activity implements View.OnClickListener, CancelAdapt {
    private Button btnBack;//返回按钮
    private TextView tvTitle; //标题
    private RecyclerView mRecyclerView;//列表
    private PhotosAdapter photosAdapter; //列表适配器


    private List<PatrolImg> lstData;//全部的巡检照片
    /**
     * Subsets for each ImgType, each queried separately for the same patrol, and switched into the
     * adapter by the filter clicks.
     */
    private List<PatrolImg> lstData_visible, lstData_zoom, lstData_thrm;
    /**
     * Set to -1 when the intent carries no "ID".
     */
    private long patrolId;



    //滤镜(全部-可见光-热成像-变倍)
    private TextView tvAll, tvVisible, tvThrm, tvZoom;
    private LinearLayout llFilter;
    private TextView line, lineThrm;

    /**
     * Order matters: initData writes to views and to the adapter that initView creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            GeneralUtils.hideSystemUI(this);
        }
    }

    private void initView() {
        btnBack = (Button) this.findViewById(R.id.photolist_btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = (TextView) this.findViewById(R.id.photolist_tv_title);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.photolist_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //添加item分割线
        mRecyclerView.addItemDecoration(new MyItemDecoration(this));
        photosAdapter = new PhotosAdapter(this);
        //点击事件处理
        photosAdapter.setClickListener(new PhotosAdapter.ItemClickListener() {
            @Override
            public void onItemClick(List<PhotoInfo> images, int position) {
                Intent intent = new Intent(PhotosActivity.this, GalleryActivity.class);
                // The keys "list" and "Position" are the ones GalleryActivity reads, and the list
                // must be Serializable to travel as an extra.
                intent.putExtra("list",  (Serializable) images);
                intent.putExtra("Position", position);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(photosAdapter);


        llFilter = (LinearLayout) this.findViewById(R.id.filter_layout);
        tvAll = (TextView) this.findViewById(R.id.filter_all);
        tvVisible = (TextView) this.findViewById(R.id.filter_visibel);
        tvThrm = (TextView) this.findViewById(R.id.filter_thrm);
        tvZoom = (TextView) this.findViewById(R.id.filter_zoom);
        line = (TextView) this.findViewById(R.id.filter_line);
        lineThrm = (TextView) this.findViewById(R.id.filter_line_thrm);

        tvAll.setOnClickListener(this);
        tvVisible.setOnClickListener(this);
        tvThrm.setOnClickListener(this);
        tvZoom.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() == null) {
            return;
        }

        patrolId = getIntent().getLongExtra("ID", -1);

        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        }

        // The unfiltered query, used both for the initial list and for the "all" filter.
        lstData = PatrolImgManager.getPatrolImgs(this, patrolId);
        // With no photos the user is told so, and the type queries and the filter visibility
        // updates are skipped.
        if (lstData == null || lstData.size() == 0) {
            Helper.setResultToToast(this, "未获取到相关照片！");
            return;
        }

        photosAdapter.setPhotoList(lstData);

        //更改滤镜显示状态
        lstData_thrm = PatrolImgManager.getPatrolImgs(this, patrolId, ImgType.THRM.name());
        lstData_zoom = PatrolImgManager.getPatrolImgs(this, patrolId, ImgType.ZOOM.name());
        lstData_visible = PatrolImgManager.getPatrolImgs(this, patrolId, ImgType.VISIBLE.name());

        //如果无热成像和变倍照片，则不显示筛选栏
        if (lstData_thrm.size() == 0 && lstData_zoom.size() == 0) {
            llFilter.setVisibility(View.GONE);
        } else {
            llFilter.setVisibility(View.VISIBLE);
        }

        // The zoom label and its divider are hidden or shown together, so the bar never keeps a
        // stray separator.
        if (lstData_zoom.size() == 0) {
            tvZoom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvZoom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // Same pairing as zoom, for the thermal label and its divider.
        if (lstData_thrm.size() == 0) {
            tvThrm.setVisibility(View.GONE);
            lineThrm.setVisibility(View.GONE);
        } else {
            tvThrm.setVisibility(View.VISIBLE);
            lineThrm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button and the four filter labels, dispatching on view id.
        int id = v.getId();
        if (id == R.id.photolist_btn_back) {
            finish();
        } else if (id == R.id.filter_all) {
            showAll();
        } else if (id == R.id.filter_visibel) {
            showVisible();
        } else if (id == R.id.filter_thrm) {
            showThrm();
        } else if (id == R.id.filter_zoom) {
            showZoom();
        }
    }

    /**
     * Each show method colours exactly one label blue and resets the other three, then swaps the
     * adapter's list, which also rebuilds the PhotoInfo list later passed to the gallery.
     */
    private void showAll() {
        tvAll.setTextColor(getResources().getColor(R.color.text_blue));
        tvVisible.setTextColor(getResources().getColor(R.color.text_default));
        tvThrm.setTextColor(getResources().getColor(R.color.text_default));
        tvZoom.setTextColor(getResources().getColor(R.color.text_default));
        photosAdapter.setPhotoList(lstData);
    }

    private void showVisible() {
        tvAll.setTextColor(getResources().getColor(R.color.text_default));
        tvVisible.setTextColor(getResources().getColor(R.color.text_blue));
        tvThrm.setTextColor(getResources().getColor(R.color.text_default));
        tvZoom.setTextColor(getResources().getColor(R.color.text_default));
        // The visible-light list is queried even when the filter bar is hidden, so this list is
        // ready whenever the label is clicked.
        photosAdapter.setPhotoList(lstData_visible);
    }

    private void showThrm() {
        tvAll.setTextColor(getResources().getColor(R.color.text_default));
        tvVisible.setTextColor(getResources().getColor(R.color.text_default));
        tvThrm.setTextColor(getResources().getColor(R.color.text_blue));
        tvZoom.setTextColor(getResources().getColor(R.color.text_default));
        photosAdapter.setPhotoList(lstData_thrm);
    }

    private void showZoom() {
        tvAll.setTextColor(getResources().getColor(R.color.text_default));
        tvVisible.setTextColor(getResources().getColor(R.color.text_default));
        tvThrm.setTextColor(getResources().getColor(R.color.text_default));
        tvZoom.setTextColor(getResources().getColor(R.color.text_blue));
        photosAdapter.setPhotoList(lstData_zoom);
    }

}
