/*
 * Shows a full-screen swipeable preview of one image given by the "photourl" extra or of a list of
 * PhotoInfo entries given by the "list" extra. initData builds one zoomable PhotoView per image
 * into listViews, and onCreate stops early when none were built, because initData has already
 * called finish(). initView then wraps the same listViews in MyPageAdapter, opens at the
 * "Position" extra and keeps a "n/total" counter and a title in step with the selected page. The
 * pager index and the lstData index must stay aligned, because the title is read from lstData by
 * page position.
 */
package com.Evtezo.uav.pilot.photo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.PhotoInfo;
import com.Evtezo.uav.pilot.greendao.utility.UpLoadImgDaoUtil;
import com.Evtezo.uav.pilot.photo.zoom.PhotoView;
import com.Evtezo.uav.pilot.photo.zoom.ViewPagerFixed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class GalleryActivity extends Activity implements CancelAdapt {

    private TextView tv_title, tv_position;


    private ViewPagerFixed pager;
    private MyPageAdapter adapter;
    /**
     * Index of the page shown first, read from the "Position" extra with a default of 0.
     */
    private int position;
    /**
     * Stays null until the first initListViews call, so a null after initData means no image was
     * queued and the activity is finishing.
     */
    private ArrayList<View> listViews = null;
    private List<PhotoInfo> lstData;//照片信息

    private UpLoadImgDaoUtil upLoadImgDaoUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgpreview);
        initData();
        // 没有可显示的照片时页面已关闭
        if (listViews == null) {
            return;
        }
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            GeneralUtils.hideSystemUI(this);
        }
    }

    private void initData() {
        // With no intent there is nothing to show, so the activity closes before any view is
        // built.
        if (getIntent() == null) {
            finish();
            return;
        }
        //单张照片地址
        String photoUrl = getIntent().getStringExtra("photourl");
        // A non-empty single URL wins: the "list" extra is then ignored and lstData stays null, so
        // no title is set.
        if (!TextUtils.isEmpty(photoUrl)) {
            initListViews(photoUrl);
            return;
        }

        //照片列表
        lstData = (List<PhotoInfo>) getIntent().getSerializableExtra("list");
        if (lstData == null || lstData.size() == 0) {
            finish();
            return;
        }

        // Views are appended in list order, so pager page i always shows lstData entry i, which
        // the title lookups depend on.
        for (int i = 0; i < lstData.size(); i++) {
            initListViews(lstData.get(i));
        }

    }

    private void initView() {
        pager = (ViewPagerFixed) findViewById(R.id.viewpager);
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        // The counter is 1-based: with 3 views and Position 0 it reads "1/3".
        position = getIntent().getIntExtra("Position", 0);
        pager.setCurrentItem(position);
        tv_title = (TextView) findViewById(R.id.preview_tv_title);
        tv_position = (TextView) findViewById(R.id.preview_tv_position);
        tv_position.setText((position + 1) + "/" + listViews.size());
        // The size check keeps the title lookup inside lstData and skips it entirely in single-URL
        // mode.
        if (lstData != null && lstData.size() > position) {
            String name = TextUtils.isEmpty(lstData.get(position).name) ? "" : lstData.get(position).name;
            String prefix = TextUtils.isEmpty(lstData.get(position).prefix) ? "" : lstData.get(position).prefix;
            // The prefix is added only when the name lacks it: prefix "A_" with name "A_1" stays
            // "A_1", while name "1" becomes "A_1". An empty prefix is contained in every string,
            // so the name is left unchanged.
            if (!name.contains(prefix)) {
                name = prefix + name;
            }
            tv_title.setText(name);
        }

        pager.addOnPageChangeListener(pageChangeListener);
        findViewById(R.id.preview_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on every swipe and redraws the counter and the title with the same prefix rule as
     * initView.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int selectedPosition) {
            tv_position.setText(selectedPosition + 1 + "/" + listViews.size());
            String name = TextUtils.isEmpty(lstData.get(selectedPosition).name) ? "" : lstData.get(selectedPosition).name;
            String prefix = TextUtils.isEmpty(lstData.get(selectedPosition).prefix) ? "" : lstData.get(selectedPosition).prefix;
            if (!name.contains(prefix)) {
                name = prefix + name;
            }
            tv_title.setText(name);
        }

        public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Pages over views that were built in advance rather than inflating them, and the page count
     * is fixed when the list is passed in.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            // The size is a snapshot, so views added to the list later are not counted until
            // setListViews is called again.
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo keeps the index inside the list, and while getCount equals size every
            // position is already in range.
            View view = listViews.get(position % size);
            // Any exception thrown by addView is ignored, and the view is still returned as the
            // page key.
            try {
                ((ViewPagerFixed) container).addView(view, 0);
            }catch (Exception e){

            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check is enough
            // to match them.
            return view == object;
        }
    }


    private void initListViews(String bitmap) {
        if (listViews == null)
            listViews = new ArrayList<View>();

        PhotoView img = new PhotoView(this);

        img.setBackgroundColor(0xA9000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A signature that changes on every call gives each load a new Glide cache key, so the
        // image is read again from its source instead of from cache. A failed load shows no_pic.
        Glide.with(this).load(bitmap).apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis()))).into(img);
        listViews.add(img);
    }

    private void initListViews(PhotoInfo info) {
        if (listViews == null)
            listViews = new ArrayList<View>();

        PhotoView img = new PhotoView(this);

        img.setBackgroundColor(0xA9000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // An entry with no path or no name still gets a page, showing no_pic, so the page count
        // and the indices stay equal to lstData.
        if (TextUtils.isEmpty(info.path) || TextUtils.isEmpty(info.name)) {
            Glide.with(this).load(R.mipmap.no_pic).apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis()))).into(img);
        } else {
            File imgFile = new File(info.path, info.name);
            Glide.with(this).load(imgFile).apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis()))).into(img);
        }

        listViews.add(img);
    }

}
