/*
 * Shows the upload state of every photo in one patrol record and lets the user re-send a single
 * photo. The record id arrives as the "id" intent extra, and the record and its photos are loaded
 * from the local database into an UploadDetailAdapter list. A tap on an item's upload button calls
 * upload, which marks the photo as uploading and then sends it. If the record has no server patrol
 * id yet, postFliedTower first posts the record and stores the returned id, then sends the photo.
 * The UploadSinglePhotoUtil listener reloads the list, closes the loading dialog and, on success,
 * checks whether the whole record is now uploaded.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.CommonUtility.UpLoad.UploadSinglePhotoUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 照片上传情况
 */
public class UploadDetailActivity extends Activity implements View.OnClickListener, CancelAdapt {
    // 返回
    private Button btnBack;
    private RecyclerView mRecyclerView;
    private  UploadDetailAdapter mAdapter;
    /**
     * Local database id of the patrol record; it is -1 when the intent carries no "id" extra.
     */
    private long id_2;
    private TextView tvNoData;
    /**
     * Same list the adapter shows, so a click position indexes into it directly; refresh replaces
     * both together.
     */
    private List<PatrolImg> uploadImgs;
    private LoadingDialog loadingDialog;

    private UploadSinglePhotoUtil uploadSinglePhotoUtil;

    private PatrolRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSize.cancelAdapt(this);
        setContentView(R.layout.activity_uploaddetail);

        // initView must run first, because initData attaches the adapter to mRecyclerView and
        // toggles tvNoData.
        initView();
        initData();
        initUploadPhotoUtil();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            GeneralUtils.hideSystemUI(this);
        }
    }

    private void initView(){
        // 返回
        btnBack = findViewById(R.id.uploaddetail_btn_back);
        btnBack.setOnClickListener(this);
        // 列表
        mRecyclerView = (RecyclerView) findViewById(R.id.uploaddetail_recyclerview);
        //  设置固定的大小。。提高RecyclerView的性能
        mRecyclerView.setHasFixedSize(true);
        // 设置LayoutManager。管理RecyclerView的各个条目的位置
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 分割条目
        MyItemDecoration decoration = new MyItemDecoration(this);
        mRecyclerView.addItemDecoration(decoration);

        tvNoData = findViewById(R.id.no_data);
    }

    private void initData(){
        // 列表
        Intent intent = getIntent();
        id_2 = intent.getLongExtra("id", -1);
        // Either lookup may find nothing; upload then shows a toast instead of sending.
        record = PatrolRecordManager.getPatrolRecord(this, id_2);
        uploadImgs = PatrolImgManager.getPatrolImgs(this, id_2);
        mAdapter = new UploadDetailAdapter(this, uploadImgs);
        mAdapter.setOnClickListener(new UploadDetailAdapter.OnItemViewClickListener() {
            @Override
            public void onUploadClick(int position) {
                upload(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The empty-state text is set only here, once, and is not recomputed when refresh reloads
        // the list.
        if(uploadImgs == null || uploadImgs.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
        }else{
            tvNoData.setVisibility(View.GONE);
        }
    }

    private void initUploadPhotoUtil(){
        uploadSinglePhotoUtil = new UploadSinglePhotoUtil(this);
        uploadSinglePhotoUtil.setListenser(new UploadSinglePhotoUtil.UploadListener() {
            // Failure path: the list is reloaded so the row shows the status stored for the photo,
            // and the error message is appended to the toast.
            @Override
            public void onFailure(String msg) {
                refresh();
                dismissLoadingDialog();
                Helper.setResultToToast(UploadDetailActivity.this, "上传照片失败，"+msg);
            }

            @Override
            public void onSuccess() {
                refresh();
                // 检查是否全部上传
                checkAllUpload();
                dismissLoadingDialog();
                Helper.setResultToToast(UploadDetailActivity.this, "上传照片成功");
            }
        });
    }

    /**
     * Marks the record as fully uploaded when every photo saved for it has the success status. For
     * example, 5 photos with 5 successes update the record, while 5 photos with 4 successes, or a
     * record with 0 photos, change nothing. Any database error is printed and ignored.
     */
    private void checkAllUpload(){
        try {
            List<PatrolImg> sucImgs = PatrolImgManager.getImgDaoUtil(this).queryByPatrolIDAndUploadingStatus(id_2, ImgStatusEnum.UpLoadSuccess.ordinal());
            List<PatrolImg> patrolImgs = PatrolImgManager.getImgDaoUtil(this).queryByPatrolID(id_2);
            if(patrolImgs.size() != 0 && sucImgs.size() == patrolImgs.size()){
                // Clearing the uploading time and status leaves the record with no pending upload
                // state before it is saved.
                record.setStatus(ImgStatusEnum.UpLoadSuccess.ordinal());
                record.setUploadingTime("");
                record.setUploadingStatus("");
                PatrolRecordManager.getDaoUtil(this).update(record);

                // Broadcasts that the record is complete so other screens listening on this action
                // can refresh.
                Intent intent = new Intent("evtezo.pilot.uploadprogress");
                UploadDetailActivity.this.sendBroadcast(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads the photos from the database and swaps them into the adapter on the UI thread,
     * whichever thread the upload or HTTP callback runs on.
     */
    private void refresh(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImgs = PatrolImgManager.getPatrolImgs(UploadDetailActivity.this, id_2);
                mAdapter.updateDatas(uploadImgs);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.uploaddetail_btn_back){
            finish();
        }
    }

    /**
     * Re-sends the photo at a list position. A photo already marked uploading is refused, so the
     * same photo is not queued twice.
     */
    private void upload(int position){
        PatrolImg uploadImg = uploadImgs.get(position);
        if(uploadImg == null || record == null){
            Helper.setResultToToast(this, "未获取到照片信息");
            return;
        }

        if(uploadImg.getUploadingStatus() == ImgStatusEnum.Uploading.ordinal()){
            Helper.setResultToToast(this, "照片已在上传列表中，请等待上传结果后再上传");
            return;
        }

        // The dialog is stored in a field so the asynchronous callbacks can close it later.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The uploading state is saved and the row redrawn before the request starts, so the list
        // shows it at once.
        uploadImg.setUploadingStatus(ImgStatusEnum.Uploading.ordinal());
        PatrolImgManager.getImgDaoUtil(this).update(uploadImg);
        mAdapter.notifyItemChanged(position);

        String userId;
        // The user id stored on the record wins; the current pilot's id is used only when the
        // record has none.
        if(TextUtils.isEmpty(record.getUserId())){
            userId = MyConst.pilotInfo.userId;
        }else{
            userId = record.getUserId();
        }

        String patrolId = record.getPatrolServerId();
        // An empty or "-1" server id means the record itself has not been created on the server
        // yet.
        if (TextUtils.isEmpty(patrolId) || patrolId.equals("-1")){//网络上还没上传巡检记录
            //上传巡检记录
            postFliedTower(record,uploadImg,userId);
        }else{
            // 关联巡检记录
            uploadPhoto(uploadImg, patrolId, record.getSerialNumber(),userId);
        }
}

    private void uploadPhoto(PatrolImg uploadImg, String patrolId, String seriNumber, String pilotId){
        uploadSinglePhotoUtil.uploadImage(RequestManager.BASE_POST_PATROLPICTRUE, uploadImg, patrolId,seriNumber, pilotId);
    }

    /**
     * Posts the patrol record to the server to get its server id, then uploads the photo under
     * that id. Keys keep insertion order because a LinkedHashMap is used. picNum is the number of
     * photos stored locally for the record, not only the photo being sent. Every failure path
     * marks the photo as failed in both status fields, saves it, reloads the list and closes the
     * dialog without a toast.
     */
    private void postFliedTower(PatrolRecord record, PatrolImg uploadImg,String userId) {
        if (record != null && uploadImg != null) {
            int index = PatrolImgManager.getPatrolImgs(this, record.getId()).size();
            LinkedHashMap mapRecord = new LinkedHashMap<>();
            mapRecord.put("planId", record.getPlanId());
            mapRecord.put("taskId", record.getTaskId());
            mapRecord.put("planType", record.getPlanType());
            mapRecord.put("flymode", record.getFlyMode());
            mapRecord.put("lineId", record.getLineId());
            mapRecord.put("physicalId", record.getPhysicalId());
            mapRecord.put("towerId", record.getTowerId());
            if (!TextUtils.isEmpty(record.getTowerLists())){
                mapRecord.put("towerLists", record.getTowerLists());
            }
            mapRecord.put("pilotId", userId);
            mapRecord.put("inTime", record.getStartTime());
            // The serial number saved on the record takes priority over the one held by the
            // application.
            String uavSn = TextUtils.isEmpty(record.getSerialNumber())?DJIApplication.SERIAL_NUMBER:record.getSerialNumber();
            mapRecord.put("uavSerialNo", uavSn);
            double jd_gps = record.getStartLng();
            double wd_gps= record.getStartLat();
            double startHeight = record.getStartAltitude();
            try {
                // Coordinates are sent with six decimals, for example 116.3975 becomes
                // "116.397500"; NaN and formatting errors both fall back to "0.0".
                String jdGps = Double.isNaN(jd_gps)?"0.0":String.format(Locale.US, "%.6f", jd_gps);
                mapRecord.put("startJdGps", jdGps);
            } catch (Exception e) {
                e.printStackTrace();
                mapRecord.put("startJdGps", "" + "0.0");
            }
            try {
                String wdGps = Double.isNaN(wd_gps)? "0.0":String.format(Locale.US, "%.6f", wd_gps);
                mapRecord.put("startWdGps", wdGps);
            } catch (Exception e) {
                e.printStackTrace();
                mapRecord.put("startWdGps", "" + "0.0");
            }
            try {
                // Altitude is sent with one decimal; NaN is not checked here, so it is formatted
                // like any other value.
                mapRecord.put("startAltitude", "" + String.format(Locale.US, "%.1f", startHeight));
            } catch (Exception e) {
                e.printStackTrace();
                mapRecord.put("startAltitude", "" + "0");
            }
            mapRecord.put("tourType", "2");
            mapRecord.put("recordId",record.getFlyRecordServerId());
            mapRecord.put("distance", "");
            mapRecord.put("picNum", index + "");
            mapRecord.put("outTime",record.getEndTime());
            HttpUtil.postPatrolRecord(this, mapRecord, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    String patrolId = "";
                    try {
                        // A response with no "result" field throws here and takes the catch branch
                        // below, the same as an empty id.
                        patrolId = JSONObject.parseObject(result.toString()).get("result").toString();
                        if (TextUtils.isEmpty(patrolId)){
                            uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                            uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                            uploadImg.setRem("获取巡检记录id异常");

                            uploadImg.setUploadingRem("获取巡检记录id异常");
                            PatrolImgManager.getImgDaoUtil(UploadDetailActivity.this).update(uploadImg);
                            refresh();
                            FileUti.WriteLog("上传照片失败,获取巡检记录id异常"+(result == null ? "" : result.toString()));
                            dismissLoadingDialog();
                        }else {
                            FileUti.WriteLog("上传巡检记录结果"+ result.toString());
                            // The new server id is saved on the record so later uploads for the
                            // record skip this step. The photo is still sent even if saving the
                            // record fails; that outcome is only logged.
                            record.setPatrolServerId(patrolId);
                            boolean ret = PatrolRecordManager.getDaoUtil(UploadDetailActivity.this).update(record);
                            FileUti.WriteLog(ret?"autoFlyTowers更新巡检id成功":"autoFlyTowers更新巡检id失败");
                            String seriNumber = record.getSerialNumber();
                            uploadPhoto(uploadImg, patrolId, seriNumber, userId);
                        }
                    } catch (Exception e){
                        uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                        uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                        uploadImg.setRem("获取巡检记录id异常");
                        uploadImg.setUploadingRem("获取巡检记录id异常");
                        PatrolImgManager.getImgDaoUtil(UploadDetailActivity.this).update(uploadImg);
                        refresh();
                        FileUti.WriteLog("上传照片失败,获取巡检记录id异常"+(result == null ? "" : result.toString()));
                        dismissLoadingDialog();
                    }

                }

                @Override
                public void onReqFailed(String error) {
                    uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                    uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                    uploadImg.setRem("巡检记录上传失败");
                    uploadImg.setUploadingRem("巡检记录上传失败");
                    PatrolImgManager.getImgDaoUtil(UploadDetailActivity.this).update(uploadImg);
                    refresh();
                    dismissLoadingDialog();
                    FileUti.WriteLog("上传照片失败,巡检记录上传失败："+error);
                }
            });
        }else {
            FileUti.WriteLog("照片记录信息不全");
            dismissLoadingDialog();
        }
    }

    /**
     * Closes the dialog and clears the field, so a second call from another callback does nothing.
     */
    private void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
