/*
 * Lists patrol records and runs the image-sorting actions on them: it migrates legacy tower rows
 * into patrol record and image tables, sorts photos offline from a fixed folder, queues downloads
 * and uploads, resubmits records to the server, and deletes records and files. Work on background
 * threads reports to the UI only through the handler's WHAT_ codes. Those codes open, advance and
 * close the shared loadingDialog, then call refreshData. Record resubmission is a strict chain in
 * which goUploadRecord posts one record, its callback sends WHAT_UPLOAD_NEXT, and the handler
 * calls goUploadRecord again until uploadIndex passes the end. A receiver registered in
 * onViewCreated and unregistered in onDestroyView reloads the list on every upload or download
 * progress or error broadcast.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.MediaUtil;
import com.Evtezo.uav.pilot.CommonUtility.UpLoad.NetWorkUtils;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.dialog.ImgRecordDeleteDialog;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.AutoFlyTowers;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.UploadImg;
import com.Evtezo.uav.pilot.greendao.utility.AutoFlyTowersDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.UpLoadImgDaoUtil;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.Evtezo.uav.pilot.photo.PhotosActivity;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The host is later cast to ImgClassifyActivity to reach its download util, so the download
 * actions only work inside that activity.
 */
public class ImgAllFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for DAO helpers, dialogs, toasts, starting the upload service and
     * registering the receiver.
     */
    private Activity context;
    private UpLoadImgDaoUtil upLoadImgDaoUtil;
    private List<Long> longIds = new ArrayList<>();
    /**
     * Replaced by each loadData and refreshData query. The delete paths also remove records from
     * it directly.
     */
    private List<PatrolRecord> lstRecord = new ArrayList<>();
    /**
     * Scratch batch that goDownload and goDownloadAndUpload clear and refill. It holds only the
     * selected records that have image rows.
     */
    private List<PatrolRecord> lst = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private AllImgAdapter mAdapter;
    private AutoFlyTowersDaoUtil autoFlyTowersDaoUtil;
    private Button btnDownload, btnUpload,btnClassify;
    private Button btnLook, btnDelete,btnUploadRecord;
    private LoadingDialog loadingDialog;
    /**
     * uploadIndex starts at -1 and is incremented before each post, so during a request it indexes
     * the record in flight. The two counters are tallied once per callback outcome and shown in
     * the final summary.
     */
    private int uploadIndex,uploadSuccessCount,uploadFailCount;//继续上传的序号
    /**
     * The selection captured when resubmission is confirmed. It is shared by goUploadRecord, the
     * HTTP callbacks and the WHAT_UPLOAD_NEXT handler case.
     */
    private List<PatrolRecord> uploadList;//待继续上传的巡视记录

    private UploadBroadcastReceiver uploadReceiver;//上传、下载广播接收，刷新列表

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.context = (Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_img_all, container, false);
        Log.e("ImgAllFragment", "onCreateView");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered against the activity here and unregistered in onDestroyView, so each created
        // view holds one registration.
        uploadReceiver = new UploadBroadcastReceiver();
        uploadReceiver.init(context);
        initView(view);
        // Must run before copyData, because the migration thread uses autoFlyTowersDaoUtil and
        // upLoadImgDaoUtil, which are created in initData.
        initData();
        // The migration always ends with WHAT_FINISH, which refreshes the list again after
        // migrated rows are inserted.
        copyData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in UploadBroadcastReceiver.init.
        if (uploadReceiver != null) {
            context.unregisterReceiver(uploadReceiver);
        }
    }

    private void initView(View v) {
        btnDownload = (Button) v.findViewById(R.id.imgclassify_btn_download);
        btnUpload = (Button) v.findViewById(R.id.imgclassify_btn_upload);
        btnUploadRecord=(Button)v.findViewById(R.id.imgclassify_btn_uploadrecord);
        btnClassify = (Button) v.findViewById(R.id.imgclassify_btn_classify);
        btnLook = (Button) v.findViewById(R.id.imgclassify_btn_look);
        btnDelete = (Button) v.findViewById(R.id.imgclassify_btn_delete);
        btnDownload.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnUploadRecord.setOnClickListener(this);
        btnClassify.setOnClickListener(this);
        btnLook.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.imgclassify_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new MyItemDecoration(context));
    }

    private void initData() {
        autoFlyTowersDaoUtil = new AutoFlyTowersDaoUtil(context);
        upLoadImgDaoUtil = new UpLoadImgDaoUtil(context);
        // A serial number already cached in DJIApplication is reused. Otherwise the flight
        // controller is asked for it, and the list is built in every outcome.
        if (TextUtils.isEmpty(DJIApplication.SERIAL_NUMBER)) {
            if (DJIApplication.getFlightController() != null) {
                // The result arrives through an SDK callback, so both outcomes load through the
                // handler and the adapter is set on the handler's thread.
                DJIApplication.getFlightController().getSerialNumber(new CommonCallbacks.CompletionCallbackWith<String>() {
                    @Override
                    public void onSuccess(String s) {
                        DJIApplication.SERIAL_NUMBER = s;
                        handler.sendEmptyMessage(WHAT_LOAD_DATA);
                    }

                    @Override
                    public void onFailure(DJIError djiError) {
                        Helper.setResultToToast(context,"未获取到飞机序列号,显示全部记录");
                        handler.sendEmptyMessage(WHAT_LOAD_DATA);
                    }
                });
            } else {
                Helper.setResultToToast(context,"未获取到飞机序列号,显示全部记录");
                // No flight controller is available, so the list loads at once with the empty
                // serial number.
                loadData();
            }
        } else {
            loadData();
        }
    }

    private void loadData() {
        //获取页面数据源
        lstRecord = PatrolRecordManager.getPatrolRecordList(context, DJIApplication.SERIAL_NUMBER);
        mAdapter = new AllImgAdapter(context, lstRecord);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void copyData() {
        // AsyncTask.execute queues the runnable on AsyncTask's serial executor, so this migration
        // and classifyImgOffline never run at the same time.
        AsyncTask.execute(() -> {
            try {
                // A null or empty result skips straight to WHAT_FINISH with no progress dialog.
                List<AutoFlyTowers> towers = autoFlyTowersDaoUtil.queryByStatus();
                if (towers != null && towers.size() > 0) {
                    Message msg = new Message();
                    // arg2 carries the total so the handler can show a "0/total" progress message.
                    msg.what = WHAT_COPY_START;
                    msg.arg2 = towers.size();
                    handler.sendMessage(msg);
                    for (int i = 0; i < towers.size(); i++) {
                        AutoFlyTowers autoFlyTowers = towers.get(i);
                        //将老数据迁移至新数据表里
                        PatrolRecord patrolRecord = new PatrolRecord();
                        patrolRecord.setUserId(autoFlyTowers.getUserid());
                        patrolRecord.setPatrolServerId(autoFlyTowers.getFliedtowerid());
                        patrolRecord.setFlyRecordId(-1l);
                        patrolRecord.setFlyRecordServerId(autoFlyTowers.getRecordId());
                        patrolRecord.setLineId(autoFlyTowers.getLineid());
                        patrolRecord.setTowerId(autoFlyTowers.getTowerid());
                        patrolRecord.setPhysicalId(autoFlyTowers.getPhysicalId());
                        try {//线路名称只取下划线前的部分
                            // Keeps the text before the first underscore, so "L1_A" becomes "L1".
                            // A null name throws, and the catch stores the name unchanged.
                            patrolRecord.setLineName(autoFlyTowers.getLineName().split("_")[0]);
                        } catch (Exception e) {
                            patrolRecord.setLineName(autoFlyTowers.getLineName());
                        }
                        patrolRecord.setTowerName(autoFlyTowers.getTowernames());
                        try {
                            // Expects "longitude,latitude", for example "113.5,22.1". A missing,
                            // short or unparsable value stores 0.0 for both.
                            String[] strings = autoFlyTowers.getLongi_lati().split(",");
                            patrolRecord.setLongitude(Double.parseDouble(strings[0]));
                            patrolRecord.setLatitude(Double.parseDouble(strings[1]));
                        } catch (Exception exception) {
                            patrolRecord.setLongitude(0.0);
                            patrolRecord.setLatitude(0.0);
                        }
                        patrolRecord.setAltitude(0.0);
                        patrolRecord.setVoltage(autoFlyTowers.getVoltage());
                        patrolRecord.setStartTime(autoFlyTowers.getStarttime());
                        patrolRecord.setEndTime(autoFlyTowers.getEndtime());
                        patrolRecord.setSerialNumber(autoFlyTowers.getSerialNumber());
                        patrolRecord.setFlyMode(String.valueOf(autoFlyTowers.getModeIndex()));
                        patrolRecord.setStatus(autoFlyTowers.getDownloadStatus());//默认未下载，下载中，下载完成，下载失败
                        try {
                            // The count is the number of ";"-separated names, so "a;b;c" gives 3.
                            // A null value gives 0.
                            patrolRecord.setPhotoWaypointCount(autoFlyTowers.getJpgNames().split(";").length);//根据照片名称数量计算
                        } catch (Exception e) {
                            patrolRecord.setPhotoWaypointCount(0);
                        }
                        patrolRecord.setPlanId(autoFlyTowers.getPlanId());
                        patrolRecord.setTaskId(autoFlyTowers.getTaskId());
                        patrolRecord.setPlanType(autoFlyTowers.getPlanType());
                        // Like the coordinates above, each of these three values falls back to
                        // 0.0 when it is missing or unparsable.
                        patrolRecord.setStartLat(parseStartValue(autoFlyTowers.getStartWdGps()));
                        patrolRecord.setStartLng(parseStartValue(autoFlyTowers.getStartJdGps()));
                        patrolRecord.setStartAltitude(parseStartValue(autoFlyTowers.getStartAltitude()));
                        patrolRecord.setDownloadingTime(autoFlyTowers.getDownloading_time());
                        patrolRecord.setDownloadingStatus(autoFlyTowers.getDownloading_status());
                        patrolRecord.setUploadingStatus(autoFlyTowers.getUploading_status());
                        patrolRecord.setUploadingTime(autoFlyTowers.getUploading_time());
                        //插入新的表
                        long patrolRecordId = PatrolRecordManager.getDaoUtil(context).insert(patrolRecord);
                        //将老数据的照片信息迁移至新数据表里
                        try {
                            // Earlier downloaded or sorted images are found by the legacy tower
                            // row's local id.
                            List<UploadImg> uploadImgs = upLoadImgDaoUtil.queryByBuilderLineID(autoFlyTowers.getId());//1条对应0或多条

                            // Each JSON array is index-aligned with the ";"-separated jpgNames.
                            // Entry k of each list describes the k-th shot in that camera type.
                            List<MediaFileInfo> tempMediaInfos = getMediaInfos(autoFlyTowers.getNeedMediaInfo());
                            List<MediaFileInfo> irMediaInfos = getMediaInfos(autoFlyTowers.getMediaInfoTHRM());//红外的媒体信息
                            List<MediaFileInfo> zoomMediaInfos = getMediaInfos(autoFlyTowers.getMediaInfoZOOM());
                            String jpgNames = autoFlyTowers.getJpgNames();//该记录下对应的图片
                            if (!TextUtils.isEmpty(jpgNames)) {
                                String[] jpgNameArray = jpgNames.split(";");
                                for (int k = 0; k < jpgNameArray.length; k++) {
                                    // A list shorter than jpgNames returns null at that index, and
                                    // getPatrolImg then creates no row of that type for the shot.
                                    MediaFileInfo mediaInfo = getMediaInfo(k, tempMediaInfos);
                                    MediaFileInfo irMediaInfo = getMediaInfo(k, irMediaInfos);
                                    MediaFileInfo zoomMediaInfo = getMediaInfo(k, zoomMediaInfos);

                                    String jpgName = jpgNameArray[k];
                                    UploadImg uploadImg = getUploadImg(uploadImgs, mediaInfo);//可见光
                                    UploadImg irUploadImg = getUploadImg(uploadImgs, irMediaInfo);//红外
                                    UploadImg zoomUploadImg = getUploadImg(uploadImgs, zoomMediaInfo);//变焦

                                    // The shot's jpg name is used as the image prefix. A
                                    // "yyyyMMddHHmmss" placeholder in it is replaced by the
                                    // capture time inside getPatrolImg.
                                    PatrolImg visibleImg = getPatrolImg(patrolRecordId, ImgType.VISIBLE.name(), jpgName, mediaInfo, uploadImg);
                                    PatrolImg irImg = getPatrolImg(patrolRecordId, ImgType.THRM.name(), jpgName, irMediaInfo, irUploadImg);
                                    PatrolImg zoomImg = getPatrolImg(patrolRecordId, ImgType.ZOOM.name(), jpgName, zoomMediaInfo, zoomUploadImg);

                                    if (visibleImg != null) {
                                        PatrolImgManager.getImgDaoUtil(context).insert(visibleImg);
                                    }
                                    if (irImg != null) {
                                        PatrolImgManager.getImgDaoUtil(context).insert(irImg);
                                    }
                                    if (zoomImg != null) {
                                        PatrolImgManager.getImgDaoUtil(context).insert(zoomImg);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Marked only after its images are copied. The update is persisted before
                        // progress is reported.
                        autoFlyTowers.setDownloadStatus(ImgStatusEnum.Delete.ordinal());//迁移完后标记为删除
                        autoFlyTowersDaoUtil.update(autoFlyTowers);
                        Message message = new Message();
                        message.what = WHAT_COPY_ROGRESS;
                        // arg1 is the 1-based count of towers finished, so the last message reads
                        // "total/total".
                        message.arg1 = i + 1;
                        message.arg2 = towers.size();
                        handler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent whether or not any tower was migrated or an exception occurred, so the list is
            // always refreshed.
            handler.sendEmptyMessage(WHAT_FINISH);
        });
    }

    /**
     * Builds one image row of a given camera type. It returns null when no media info exists, so
     * callers insert nothing for that type.
     */
    private PatrolImg getPatrolImg(long patrolId, String type, String imgPrefix, MediaFileInfo mediaFileInfo, UploadImg uploadImg) {
        if (mediaFileInfo == null) {
            return null;
        }
        PatrolImg img = new PatrolImg();
        img.setPatrolId(patrolId);
        img.setImgType(type);
        // The capture time is taken from the media info's createTime, then from the uploaded
        // image's createTime, then from the current time.
        String timestr = "";
        if (mediaFileInfo != null && !TextUtils.isEmpty(mediaFileInfo.createTime)) {
            // Removing dashes, colons and spaces turns a "yyyy-MM-dd HH:mm:ss" value into fourteen
            // digits, matching the placeholder's shape.
            timestr += mediaFileInfo.createTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        } else {
            if (uploadImg != null && !TextUtils.isEmpty(uploadImg.getCreateTime())) {
                timestr += uploadImg.getCreateTime().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
            } else {
                timestr += DateUti.getCurrentTime("yyyyMMddHHmmss");

            }
        }
        // A prefix such as "A_yyyyMMddHHmmss_" becomes "A_" plus the fourteen-digit time plus "_".
        // A prefix without the placeholder is kept as is.
        if (imgPrefix.contains("yyyyMMddHHmmss")) {
            img.setImgPrefix(imgPrefix.replace("yyyyMMddHHmmss", timestr));//用拍摄时间替换时间占位符
        } else {
            img.setImgPrefix(imgPrefix);
        }
        img.setRem("");
        try {
            // Stored as JSON so getDownloadFileSize and classifyImgOffline can parse fileName and
            // fileSize back out later.
            img.setMediaInfo(JSONObject.toJSONString(mediaFileInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a matching uploaded image, path, name, status and createTime are left unset on
        // the new row.
        if (uploadImg != null) {
            img.setImgPath(uploadImg.getDirName());
            img.setImgName(uploadImg.getImgName());
            img.setStatus(uploadImg.getStatus());//分拣的状态
            img.setCreateTime(uploadImg.getCreateTime());
        }
        return img;
    }

    /**
     * Returns the first uploaded image whose stored name contains the media file name. Null input
     * or an empty list gives null.
     */
    private UploadImg getUploadImg(List<UploadImg> uploadImgs, MediaFileInfo mediaInfo) {
        if (uploadImgs == null ||uploadImgs.size()==0) {
            return null;
        }
        if(mediaInfo==null){
            return null;
        }
        for (int i = 0; i < uploadImgs.size(); i++) {
            UploadImg img = uploadImgs.get(i);
            Log.d("copyData", img.getImgName() + "==" + mediaInfo.fileName);
            // This is a substring match, so media name "IMG_0001.JPG" matches stored name
            // "P_IMG_0001.JPG". List order decides between several hits.
            if (img.getImgName().contains(mediaInfo.fileName)) {
                return img;
            }
        }
        return null;
    }

    private double parseStartValue(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Bounds-checked lookup: an index at or beyond the list size, or an empty or null list, yields
     * null instead of throwing.
     */
    private MediaFileInfo getMediaInfo(int index, List<MediaFileInfo> tempMediaInfos) {
        if (tempMediaInfos == null || tempMediaInfos.size() == 0) {
            return null;
        }
        if (tempMediaInfos.size() > index) {
            return tempMediaInfos.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns null for empty text or JSON that fails to parse, and callers treat both the same as
     * "no media of this type".
     */
    private List<MediaFileInfo> getMediaInfos(String needMediaInfo) {
        if (TextUtils.isEmpty(needMediaInfo)) {
            return null;
        }
        try {
            List<MediaFileInfo> mediaFileInfos = JSONObject.parseObject(needMediaInfo, new TypeReference<List<MediaFileInfo>>() {
            });
            return mediaFileInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-queries with the current serial number. The catch also absorbs a call made before
     * loadData has created mAdapter.
     */
    private void refreshData() {
        try {
            lstRecord = PatrolRecordManager.getPatrolRecordList(context, DJIApplication.SERIAL_NUMBER);
            mAdapter.updateDatas(lstRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public hook for the host to reload the list when this page becomes visible.
     */
    public void onFragmentShow() {
        refreshData();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored before any button is handled.
        if(GeneralUtils.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.imgclassify_btn_classify) {
            if (mAdapter.getSelected().size() == 0) {
                Helper.setResultToToast(context,"请先选择记录！");
                return;
            }
            showClassifyTip(mAdapter.getSelected());
        } else if (id == R.id.imgclassify_btn_download) {
            //检测是否有选中的
            if (mAdapter.getSelected().size() == 0) {
                Helper.setResultToToast(context,"请先选择记录！");
                return;
            }
            //计算需要的存储
            if (isAailable()) {
                showWhetherToUpload();
            } else {
                showNotAvailable();
                return;
            }
        } else if (id == R.id.imgclassify_btn_upload) {
            // Both upload actions require a network connection before the selection is checked.
            if (!NetWorkUtils.isNetWorkAvailable(context)) {
                Helper.setResultToToast(context,"请检查网络是否连接！");
                return;
            }
            if (mAdapter.getSelected().size() == 0) {
                Helper.setResultToToast(context,"请选择要上传的记录！");
                return;
            }
            goUpload(mAdapter.getSelected());
        } else if (id == R.id.imgclassify_btn_look) {
            // Viewing opens one record's photos, so exactly one selection is required.
            if (mAdapter.getSelected().size() != 1) {
                Helper.setResultToToast(context,"请选择1条记录！");
                return;
            }
            //查看只支持单选
            PatrolRecord towers = mAdapter.getSelected().get(0);
            Intent intent2 = new Intent(context, PhotosActivity.class);
            // The local row id and the concatenated line and tower name are passed to
            // PhotosActivity.
            intent2.putExtra("ID", towers.getId());
            intent2.putExtra("Name", towers.getLineName() + towers.getTowerName());
            startActivity(intent2);
        } else if (id == R.id.imgclassify_btn_delete) {
            if (mAdapter.getSelected().size() == 0) {
                Helper.setResultToToast(context,"请选择要删除的记录！");
                return;
            }
            showDeleteDialog(mAdapter.getSelected());
        } else if (id == R.id.imgclassify_btn_uploadrecord) {
            if (!NetWorkUtils.isNetWorkAvailable(context)) {
                Helper.setResultToToast(context,"请检查网络是否连接！");
                return;
            }
            if (mAdapter.getSelected().size() == 0) {
                Helper.setResultToToast(context,"请选择要上传的记录！");
                return;
            }
            showUploadRecordDialog(mAdapter.getSelected());
        }
    }

    /**
     * Collects the image rows of every selected record before the dialog opens. The same list and
     * count go to whichever delete option is chosen.
     */
    private void showDeleteDialog(List<PatrolRecord> datas) {
        int size = datas.size();
        List<PatrolImg> patrolImgs = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < size; i++) {
            PatrolRecord data = datas.get(i);
            List<PatrolImg> lst = PatrolImgManager.getPatrolImgs(context, data.getId());
            count += lst.size();
            patrolImgs.addAll(lst);
        }
        String message = "当前已选" + size + "条记录，共" + count + "张照片信息。请选择要进行的操作：";
        ImgRecordDeleteDialog dialog = new ImgRecordDeleteDialog(context);
        dialog.setMessage(message);
        dialog.setOnTipClickListener(new ImgRecordDeleteDialog.OnTipClickListener() {
            @Override
            public void onOk(int which) {
                // which is 0 for records and image rows only, 1 for files only, and 2 for both.
                if (which == 0) {//仅巡视记录及照片信息
                    deleteRecords(datas, patrolImgs);
                } else if (which == 1) {//仅下载的和拍摄的文件
                    deleteImgs(datas, patrolImgs);
                } else if (which == 2) {//记录和文件都删除
                    deleteRecordsAndImgs(datas, patrolImgs);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
    //仅删除巡视记录及照片信息
    private void deleteRecords(List<PatrolRecord> records, List<PatrolImg> imgs) {
        FileUti.WriteLog("删除照片分类记录" + records.size()+",共"+imgs.size()+"张照片信息");
        for (int i = 0; i < records.size(); i++) {
            PatrolRecord record = records.get(i);
            PatrolRecordManager.getDaoUtil(context).delete(record);
            // Removal from lstRecord relies on the record's equals, matching the instance the
            // adapter returned.
            lstRecord.remove(record);
        }
        for(int j=0;j<imgs.size();j++){
            PatrolImg patrolImg=imgs.get(j);
            PatrolImgManager.getImgDaoUtil(context).delete(patrolImg);
        }
        mAdapter.clearAllSelected();
        Helper.setResultToToast(context,"删除成功");
    }

    //仅删除巡视下载的和拍摄的照片文件
    private void deleteImgs(List<PatrolRecord> records, List<PatrolImg> imgs) {
        FileUti.WriteLog("删除照片分类里的"+imgs.size()+"张照片文件");
        for(int j=0;j<imgs.size();j++){
            PatrolImg patrolImg=imgs.get(j);
            // A file is only touched when both path and name are set. The result is logged, and
            // the row is reset regardless of success.
            if(!TextUtils.isEmpty(patrolImg.getImgPath())&&!TextUtils.isEmpty(patrolImg.getImgName())) {
                boolean flag = FileUti.delFile(patrolImg.getImgPath(), patrolImg.getImgName());
                FileUti.WriteLog(patrolImg.getImgPath()+"/"+patrolImg.getImgName()+"删除照片文件"+(flag?"成功":"失败"));
            }
            // The sorting, download and upload states and remarks are all reset, so the record
            // shows no stale progress.
            patrolImg.setStatus(ImgStatusEnum.UnDownLoad.ordinal());
            patrolImg.setRem("");
            //以下对应分拣的状态也要清空
            patrolImg.setDownloadingRem("");
            patrolImg.setDownloadingStatus(ImgStatusEnum.UnDownLoad.ordinal());
            patrolImg.setUploadingRem("");
            patrolImg.setUploadingStatus(ImgStatusEnum.UnDownLoad.ordinal());
            PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
        }
        for(int i=0;i<records.size();i++){
            PatrolRecord record=records.get(i);
            record.setStatus(ImgStatusEnum.UnDownLoad.ordinal());
            //以下对应分拣的状态也要清空
            record.setDownloadingStatus("");
            record.setDownloadingTime("");
            record.setUploadingStatus("");
            record.setUploadingTime("");
            PatrolRecordManager.getDaoUtil(context).update(record);
        }
        mAdapter.clearAllSelected();
        Helper.setResultToToast(context,"删除成功");
    }

    /**
     * Images are deleted before records, and each image file is removed before its row.
     */
    private void deleteRecordsAndImgs(List<PatrolRecord> records, List<PatrolImg> imgs) {
        FileUti.WriteLog("删除照片分类记录" + records.size()+",共"+imgs.size()+"张照片信息");
        for(int j=0;j<imgs.size();j++){
            PatrolImg patrolImg=imgs.get(j);
            if(!TextUtils.isEmpty(patrolImg.getImgPath())&&!TextUtils.isEmpty(patrolImg.getImgName())) {
                // Here the directory and name are joined into a single path before deletion.
                boolean flag = FileUti.delFile(patrolImg.getImgPath()+"/"+patrolImg.getImgName());
                FileUti.WriteLog(patrolImg.getImgPath()+"/"+patrolImg.getImgName()+"删除照片文件"+(flag?"成功":"失败"));
            }
            PatrolImgManager.getImgDaoUtil(context).delete(patrolImg);
        }
        for (int i = 0; i < records.size(); i++) {
            PatrolRecord record = records.get(i);
            PatrolRecordManager.getDaoUtil(context).delete(record);
            lstRecord.remove(record);
        }
        mAdapter.clearAllSelected();
        Helper.setResultToToast(context,"删除成功");
    }


    private void showNotAvailable() {
        TipDialog cd = new TipDialog(context);
        cd.setMessage("手机剩余内存不足，请先清理后再下载！");
        cd.setCancelBtnVisable(false);
        cd.setOkText("确定");
        cd.show();
    }

    private void showWhetherToUpload() {
        TipDialog cd = new TipDialog(context);
        cd.setMessage("下载完成后是否自动上传？");
        cd.setCancelText("否");
        cd.setOkText("是");
        cd.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onCancel() {
                goDownload(mAdapter.getSelected());
            }

            @Override
            public void onOk() {
                goDownloadAndUpload(mAdapter.getSelected());
            }
        });
        cd.show();
    }

    /**
     * The check is strict, so a download needing exactly the free space, for example 500 B of 500
     * B, is refused.
     */
    private boolean isAailable() {
        long avaSD = MediaUtil.getAvailableSizeB();
        long needSD = getDownloadFileSize();
        FileUti.WriteLog("本次下载需要内存："+needSD+"B,手机剩余内存："+avaSD+"B");
        return avaSD > needSD;
    }

    /**
     * Sums fileSize from each image's stored media JSON. An exception on one image abandons that
     * record's remaining images but keeps the sum built so far.
     */
    private long getDownloadFileSize() {
        long ll = 0;
        List<PatrolRecord> items = mAdapter.getSelected();
        for (int k = 0; k < items.size(); k++) {
            PatrolRecord item = items.get(k);
            try {
                List<PatrolImg> patrolImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolID(item.getId());
                for(int r=0;r<patrolImgs.size();r++){
                    PatrolImg patrolImg= patrolImgs.get(r);
                    MediaFileInfo mediaFileInfo = JSONObject.parseObject(patrolImg.getMediaInfo(), MediaFileInfo.class);
                    ll += mediaFileInfo.fileSize;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ll;
    }

    /**
     * Marks each selected record with images as WAITING with a millisecond timestamp, pre-sets its
     * images' download state, and hands the batch to the host's download util.
     */
    private void goDownload(List<PatrolRecord> datas) {
        lst.clear();
        for (int i = 0; i < datas.size(); i++) {
            PatrolRecord data = datas.get(i);
            List<PatrolImg> patrolImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolID(data.getId());
            // Records without image rows are skipped, yet the toast below still reports the
            // selection as added.
            if(patrolImgs.size()!=0) {
                //先停止下载
                ((ImgClassifyActivity)context).getDownloadImgUtil().removeDownloadData(data);
                //更新下载状态、时间
                data.setDownloadingStatus(DownloadingStatus.WAITING.name());
                data.setDownloadingTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS"));
                PatrolRecordManager.getDaoUtil(context).update(data);
                //在该处进行分拣状态的预处理
                PatrolImgManager.getImgDaoUtil(context).updateDownloadding(patrolImgs);
                lst.add(data);
            }
        }
        // The util is only called when at least one record qualified.
        if(lst.size()>0) {
           ((ImgClassifyActivity)context).getDownloadImgUtil().addDownloadDatas(lst);
        }
        Helper.setResultToToast(context,"已添加到下载列表");
        mAdapter.clearAllSelected();
    }

    /**
     * Same flow as goDownload, but each record is also withdrawn from the upload service and
     * marked WAITING_DOWNLOAD for upload, so uploading follows the download.
     */
    private void goDownloadAndUpload(List<PatrolRecord> datas) {
        lst.clear();
        for (int i = 0; i < datas.size(); i++) {
            PatrolRecord data = datas.get(i);

            List<PatrolImg> patrolImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolID(data.getId());
            if(patrolImgs.size()!=0) {
                //先停止下载
                ((ImgClassifyActivity)context).getDownloadImgUtil().removeDownloadData(data);
                //取消上传
                stopUpload(data);
                //更新下载状态、上传状态及时间
                data.setDownloadingStatus(DownloadingStatus.WAITING.name());
                data.setDownloadingTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS"));
                data.setUploadingStatus(UploadingStatus.WAITING_DOWNLOAD.name());
                data.setUploadingTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS"));
                PatrolRecordManager.getDaoUtil(context).update(data);
                //在该处进行分拣状态的预处理
                PatrolImgManager.getImgDaoUtil(context).updateDownloaddingAndUploading(patrolImgs);
                lst.add(data);
            }
        }
        if(lst.size()>0) {
            ((ImgClassifyActivity)context).getDownloadImgUtil().addDownloadDatas(lst);
        }
        Helper.setResultToToast(context,"已添加到下载列表");
        mAdapter.clearAllSelected();
    }

    /**
     * Asks UploadService to drop one record by sending "remove" with a one-element ids array.
     */
    private void stopUpload(PatrolRecord data) {
        Intent service = new Intent(context, UploadService.class);
        service.putExtra("operate", "remove");
        long[] ids = new long[1];
        ids[0] = data.getId();
        service.putExtra("ids", ids);
        context.startService(service);
    }

    /**
     * Records whose images are all downloaded or all sorted go to UploadService. Others are marked
     * WAITING_DOWNLOAD and only have their state updated.
     */
    private void goUpload(List<PatrolRecord> datas) {
        ArrayList<Long> uploadIds = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            PatrolRecord data = datas.get(i);
            List<PatrolImg> patrolImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolID(data.getId());
            List<PatrolImg> classifySucImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolIDAndStatus(data.getId(), ImgStatusEnum.ClassifySuccess.ordinal());
            List<PatrolImg> downloadSucImgs = PatrolImgManager.getImgDaoUtil(context).queryByPatrolIDAndDownloadingStatus(data.getId(), ImgStatusEnum.DownLoadSuccess.ordinal());
            if (patrolImgs.size() > 0) {
                //先取消已有的上传
                stopUpload(data);
                //更新上传状态、上传时间
                if (patrolImgs.size() == downloadSucImgs.size()) {//都下载成功了,等待上传
                    data.setUploadingStatus(UploadingStatus.WAITING_UPLOAD.name());
                    uploadIds.add(data.getId());
                } else if (patrolImgs.size() == classifySucImgs.size()) {//都分类成功了,等待上传
                    data.setUploadingStatus(UploadingStatus.WAITING_UPLOAD.name());
                    uploadIds.add(data.getId());
                } else {//等待下载
                    // A record in this branch is not added to uploadIds, so the service is not
                    // told about it.
                    data.setUploadingStatus(UploadingStatus.WAITING_DOWNLOAD.name());
                }
                data.setUploadingTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS"));
                PatrolRecordManager.getDaoUtil(context).update(data);
                //在该处进行分拣状态的预处理
                PatrolImgManager.getImgDaoUtil(context).updateUploading(patrolImgs);
            }
        }
        //添加至上传服务
        if (uploadIds.size() > 0) {
            // Intent extras take a primitive long[], so the boxed ids are copied into one.
            long[] typeArray = new long[uploadIds.size()];
            for (int i = 0; i < uploadIds.size(); i++) {
                typeArray[i] = uploadIds.get(i).longValue();
            }
            Intent upService = new Intent(context, UploadService.class);
            upService.putExtra("operate", "add");
            upService.putExtra("ids", typeArray);
            context.startService(upService);
        }
        mAdapter.clearAllSelected();
        Helper.setResultToToast(context, "已添加到上传列表");
    }

    /**
     * On confirmation, resets the chain state and starts resubmitting the selection one record at
     * a time.
     */
    private void showUploadRecordDialog(List<PatrolRecord> datas) {
        TipDialog dialog = new TipDialog(context);
        dialog.setMessage("当前已选" + datas.size() + "条记录,确定重新上传巡视记录吗？");
        dialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                uploadList = datas;
                // Starts at -1 because goUploadRecord increments before use, so the first post
                // handles index 0.
                uploadIndex = -1;
                uploadSuccessCount = 0;
                uploadFailCount = 0;
                goUploadRecord();//遍历逐一上传
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Posts the record at the next index. Its callback always sends WHAT_UPLOAD_NEXT, so only one
     * request is in flight at a time.
     */
    private void goUploadRecord() {
        uploadIndex++;
        // With an empty uploadList the first call lands here and only closes the dialog.
        if (uploadIndex > uploadList.size() - 1) {//上传完成
            dismissDialog();
        } else {
            PatrolRecord record = uploadList.get(uploadIndex);
            // A null entry closes the dialog and stops the chain without the summary dialog.
            if (record == null) {
                dismissDialog();
                return;
            }
            FileUti.WriteLog("上传巡视记录"+record.getLineName()+record.getTowerName()+" "+record.getStartTime()+",Id:"+(TextUtils.isEmpty(record.getPatrolServerId()) ? "" : record.getPatrolServerId()));
            // The index shown is 0-based, so the first of three records displays "(0/3)".
            showLoadingDialog("上传巡视记录(" + uploadIndex + "/" + uploadList.size() + ")");
            List<PatrolImg> patrolImgs = PatrolImgManager.getPatrolImgs(context, record.getId());
            int size = patrolImgs.size();
            //如果飞行员未输入，则使用登录的飞行员
            String pilotId = "";
            // A record without its own user id falls back to the logged-in pilot's id.
            if (TextUtils.isEmpty(record.getUserId())) {
                pilotId = MyConst.pilotInfo.userId;
            } else {
                pilotId = record.getUserId();
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(record.getPatrolServerId())) {
                map.put("id", record.getPatrolServerId());//补传的记录id  填巡视记录ID
            }
            map.put("planId", record.getPlanId());//巡视计划Id
            map.put("taskId", record.getTaskId());//巡视任务Id
            map.put("planType", record.getPlanType());//巡视计划类型

            map.put("flymode", record.getFlyMode());//飞行模式
            map.put("lineId", record.getLineId());//线路id
            map.put("physicalId", record.getPhysicalId());//线路物理编码
            map.put("towerId", record.getTowerId());//杆塔id
            if (!TextUtils.isEmpty(record.getTowerLists())) {
                map.put("towerLists", record.getTowerLists());
            }
            map.put("pilotId", pilotId);//飞行员Id
            map.put("inTime", record.getStartTime());//起飞时间
            // The record's own serial number is preferred. The app-wide one is used when the
            // record has none.
            map.put("uavSerialNo", !TextUtils.isEmpty(record.getSerialNumber()) ? record.getSerialNumber() : DJIApplication.SERIAL_NUMBER);//飞机序列号
            //上传起飞点的GPS
            double lng = record.getStartLng();
            double lat = record.getStartLat();
            double alt = record.getStartAltitude();
            try {
                // NaN is sent as "0.0". Other values use six decimals, so 113.1234567 becomes
                // "113.123457".
                if (Double.isNaN(lng)) {
                    map.put("startJdGps", "0.0");
                } else {
                    map.put("startJdGps", "" + String.format(Locale.US, "%.6f", lng));//飞机起飞经度
                }
            } catch (Exception e) {
                e.printStackTrace();
                map.put("startJdGps", "0.0");
            }
            try {
                if (Double.isNaN(lat)) {
                    map.put("startWdGps", "0.0");
                } else {
                    map.put("startWdGps", "" + String.format(Locale.US, "%.6f", lat));//飞机起飞纬度
                }
            } catch (Exception e) {
                e.printStackTrace();
                map.put("startWdGps", "0.0");
            }
            try {
                // The altitude sent is the record's start altitude formatted to one decimal, for
                // example 12.34 becomes "12.3".
                map.put("startAltitude", String.format(Locale.US, "%.1f", alt));
            } catch (Exception e) {
                e.printStackTrace();
                map.put("startAltitude", "0");
            }
            map.put("tourType", "2");//巡视类型 1人工巡视、2无人机巡视、3机器人巡视、4带电检测

            map.put("recordId", record.getFlyRecordServerId());//飞行记录服务器id
            map.put("distance", "");//巡视里程数(千米)
            // picNum is the number of image rows stored for the record, not files on disk.
            map.put("picNum", "" + size);//现场拍摄照片数量
            map.put("outTime", record.getEndTime());//飞机结束时间
            HttpUtil.postPatrolRecord(context, map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    //返回巡视记录上传成功后的id
                    try {
                        // The server id is read from the response's "result" field. A missing
                        // field makes toString throw, and the catch counts that as a failure.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result.toString());
                        String patrolId = jsonObject.get("result").toString();
                        if (!TextUtils.isEmpty(patrolId)) {//上传成功
                            uploadSuccessCount++;
                            FileUti.WriteLog(uploadList.get(uploadIndex).getLineName() + " " + uploadList.get(uploadIndex).getTowerName() + " " + uploadList.get(uploadIndex).getStartTime() + "巡视记录上传成功：" + patrolId);
                            //更新巡视记录独有的patrolId
                            record.setPatrolServerId(patrolId);
                            PatrolRecordManager.getDaoUtil(context).update(record);
                            handler.sendEmptyMessage(WHAT_UPLOAD_NEXT);
                        } else {
                            uploadFailCount++;
                            FileUti.WriteLog(uploadList.get(uploadIndex).getLineName() + " " + uploadList.get(uploadIndex).getTowerName() + " " + uploadList.get(uploadIndex).getStartTime() + "巡视记录上传失败");
                            handler.sendEmptyMessage(WHAT_UPLOAD_NEXT);//继续上传下一条
                        }
                    } catch (Exception e) {
                        uploadFailCount++;
                        FileUti.WriteLog(uploadList.get(uploadIndex).getLineName() + " " + uploadList.get(uploadIndex).getTowerName() + " " + uploadList.get(uploadIndex).getStartTime() + "巡视记录上传失败");
                        handler.sendEmptyMessage(WHAT_UPLOAD_NEXT);//继续上传下一条
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request is counted and the chain continues with the next record.
                    uploadFailCount++;
                    FileUti.WriteLog(uploadList.get(uploadIndex).getLineName() + " " + uploadList.get(uploadIndex).getTowerName() + " " + uploadList.get(uploadIndex).getStartTime() + "巡视记录上传失败");
                    handler.sendEmptyMessage(WHAT_UPLOAD_NEXT);
                }
            });
        }
    }

    /**
     * Nulling the field makes the next showLoadingDialog create a fresh dialog instead of updating
     * a dismissed one.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showTipDialog(String msg) {
        // Posted to the UI thread so it is safe to call from HTTP callbacks or the handler.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog cd = new TipDialog(context);
                cd.setMessage(msg);
                cd.setCancelBtnVisable(false);
                cd.show();
            }
        });
    }

    private void showLoadingDialog(String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is still showing has its text updated in place, so each record in
                // the chain reuses one dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.updateMessage(context, msg);
                } else {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setMessage(msg);
                    loadingDialog.show();
                }
            }
        });
    }
    //离线分类
    private void showNoDir(String msg) {
        TipDialog cd = new TipDialog(context);
        cd.setMessage(msg);
        cd.setCancelBtnVisable(false);
        cd.setOkText("确定");
        cd.show();
    }

    private void showClassifyTip(List<PatrolRecord> datas) {
        // Offline sorting reads from the fixed FileUti.P4RMEDIAFOLDER directory, which must exist
        // and contain at least one entry.
        File file = new File(FileUti.P4RMEDIAFOLDER);
        if (!file.isDirectory() || !file.exists()) {//指定的离线分拣文件夹是否存在
            FileUti.WriteLog("离线分类的文件夹不存在");
            showNoDir("离线分类指定的/Skyvane/UAV/Media/P4R文件夹不存在！");
            return;
        }
        if (file.listFiles() == null || file.listFiles().length == 0) {//离线分拣的文件夹中是否有照片
            FileUti.WriteLog("离线分类的文件夹中没有照片");
            showNoDir("离线分类指定的/Skyvane/UAV/Media/P4R文件夹中没有照片！");
            return;
        }
        // Counts every entry in the folder, including any that are not photos.
        int medias = file.listFiles().length;
        int size = datas.size();
        int count = 0;
        List<PatrolImg> patrolImgs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PatrolRecord data = datas.get(i);
            List<PatrolImg> lst = PatrolImgManager.getPatrolImgs(context, data.getId());
            count += lst.size();
            patrolImgs.addAll(lst);
        }
        //记录中是否有照片信息
        if (patrolImgs.size() == 0) {
            FileUti.WriteLog("离线分类的记录中没有照片信息");
            showNoDir("离线分类的记录中没有照片信息！");
            return;
        }
        //开启对话框
        String message = "当前已选" + size + "条记录，共" + count + "张照片，指定离线分类文件夹/Skyvane/UAV/Media/P4R下共" + medias + "张照片，是否开始离线分类？";
        TipDialog cd = new TipDialog(context);
        cd.setMessage(message);
        cd.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                classifyImgOffline(datas, patrolImgs, file);//进行离线分类
            }

            @Override
            public void onCancel() {

            }
        });
        cd.show();
    }

    /**
     * For each image row, finds the photo in dir by name and size, moves it into the tower folder
     * under its prefixed name, and records success or failure. It then sets each record's status
     * from its images.
     */
    private void classifyImgOffline(List<PatrolRecord> datas, List<PatrolImg> patrolImgs, File dir) {
        AsyncTask.execute(() -> {
            try {
                Message msg = new Message();
                msg.what = WHAT_CLASSIFY_START;
                msg.arg2 = patrolImgs.size();
                handler.sendMessage(msg);
                for (int i = 0; i < patrolImgs.size(); i++) {
                    PatrolImg patrolImg = patrolImgs.get(i);

                    // The record is looked up per image to build the tower folder. An image
                    // without a record fails at once.
                    PatrolRecord data = PatrolRecordManager.getPatrolRecord(context, patrolImg.getPatrolId());
                    if (data == null) {
                        patrolImg.setStatus(ImgStatusEnum.ClassifyFailure.ordinal());
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                        patrolImg.setRem("未关联巡检记录");
                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                        FileUti.WriteLog("照片分类失败，未查到关联巡检记录;" + patrolImg.getId());
                        continue;
                    }
                    MediaFileInfo mediaFileInfo = null;
                    try {
                        // The stored JSON provides the camera file name and size used for
                        // matching. Without it the image fails.
                        mediaFileInfo = JSONObject.parseObject(patrolImg.getMediaInfo(), MediaFileInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mediaFileInfo == null) {
                        patrolImg.setStatus(ImgStatusEnum.ClassifyFailure.ordinal());
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                        patrolImg.setRem("未存储照片信息");
                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                        FileUti.WriteLog("照片分类失败，未存储照片信息;" + patrolImg.getId());
                        continue;
                    }
                    //文件夹是否存在
                    File towerFile = new File(FileUti.MEDIAFOLDER + "/" + data.getLineName() + data.getTowerName());
                    if (!towerFile.exists()) {
                        towerFile.mkdir();
                    }
                    String prefix = patrolImg.getImgPrefix();
                    // The final name is the image prefix followed by the camera file name, and the
                    // existence check and moves below use it.
                    String destName = prefix + mediaFileInfo.fileName;
                    Log.e("info", mediaFileInfo.fileName + "," + mediaFileInfo.fileSize);
                    boolean isFlag = false;
                    // A file already at the destination counts as sorted without scanning the
                    // source folder, so reruns do not need the originals.
                    if (new File(towerFile, destName).exists()) {//照片已存在
                        isFlag = true;
                        patrolImg.setStatus(ImgStatusEnum.ClassifySuccess.ordinal());
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                        patrolImg.setRem("分类成功");
                        patrolImg.setImgName(destName);
                        patrolImg.setImgPath(towerFile.getAbsolutePath());
                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                    } else {//照片不存在
                        // Source files are re-listed for every image, so files moved by earlier
                        // images are no longer candidates.
                        File[] listFiles = dir.listFiles();
                        for (File file : listFiles) {//遍历文件夹里的文件
                            Log.e("file", file.getName() + "," + file.length());
                            // For names containing "_W." or "_T.", those markers are stripped
                            // before comparing. "X_0005_T.JPG" becomes "X_0005.JPG".
                            if (file.getName().contains("_W.") || file.getName().contains("_T.")) {//带_W/_T后缀的照片

                                String oldName = file.getName().replace("_W", "").replace("_T", "");
                                // The media name has "_THRM" removed and both sides are compared
                                // case-insensitively. "X_0005_THRM.JPG" then matches the file
                                // above only if the sizes are also equal. This branch has no
                                // break, so the scan continues after a match.
                                if (mediaFileInfo.fileName.replace("_THRM", "").toUpperCase().equals(oldName.toUpperCase()) && mediaFileInfo.fileSize == file.length()) {//匹配分拣记录照片名称
                                    isFlag = FileUti.moveFileEx(file.getAbsolutePath(), towerFile.getAbsolutePath() + "/" + destName);//移至杆塔文件夹
                                    if (isFlag) {
                                        patrolImg.setStatus(ImgStatusEnum.ClassifySuccess.ordinal());
                                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                        patrolImg.setRem("分类成功");
                                        patrolImg.setImgName(destName);
                                        patrolImg.setImgPath(towerFile.getAbsolutePath());
                                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                                    }
                                }
                            } else {
                                // Plain names must match case-insensitively and have the same byte
                                // length. The first match ends the scan whether or not the move
                                // succeeded.
                                if (mediaFileInfo.fileName.toUpperCase().equals(file.getName().toUpperCase()) && mediaFileInfo.fileSize == file.length()) {//匹配分拣记录照片名称
                                    isFlag = FileUti.moveFileEx(file.getAbsolutePath(), towerFile.getAbsolutePath() + "/" + destName);//移至杆塔文件夹
                                    if (isFlag) {
                                        patrolImg.setStatus(ImgStatusEnum.ClassifySuccess.ordinal());
                                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                        patrolImg.setRem("分类成功");
                                        patrolImg.setImgName(destName);
                                        patrolImg.setImgPath(towerFile.getAbsolutePath());
                                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // isFlag stays false when no file matched or the move failed, and both cases
                    // record the same failure remark.
                    if (!isFlag) {
                        patrolImg.setStatus(ImgStatusEnum.ClassifyFailure.ordinal());
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                        patrolImg.setRem("指定文件夹里未找到该照片");
                        PatrolImgManager.getImgDaoUtil(context).update(patrolImg);
                        FileUti.WriteLog("照片分类失败，指定文件夹里未找到该照片;" + patrolImg.getId());
                    }

                    Message message = new Message();
                    message.what = WHAT_CLASSIFY_PROGRESS;
                    // arg1 is the 1-based count of images processed, including those that failed.
                    message.arg1 = i + 1;
                    message.arg2 = patrolImgs.size();
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                for (int i = 0; i < datas.size(); i++) {
                    PatrolRecord data = datas.get(i);
                    List<PatrolImg> lstSource = PatrolImgManager.getPatrolImgs(context, data.getId());
                    List<PatrolImg> lstSuc = PatrolImgManager.getImgDaoUtil(context).queryByPatrolIDAndStatus(data.getId(), ImgStatusEnum.ClassifySuccess.ordinal());
                    // A record succeeds only if all its image rows are ClassifySuccess. Five
                    // images with four successes, or no images at all, mark it ClassifyFailure.
                    if (lstSource.size() == 0 || lstSuc.size() != lstSource.size()) {//有失败的
                        data.setStatus(ImgStatusEnum.ClassifyFailure.ordinal());
                        PatrolRecordManager.getDaoUtil(context).update(data);
                    } else {//大小一致即都成功了
                        data.setStatus(ImgStatusEnum.ClassifySuccess.ordinal());
                        PatrolRecordManager.getDaoUtil(context).update(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always sent, even after an exception, so the dialog closes and the list refreshes.
            handler.sendEmptyMessage(WHAT_FINISH);
        });
    }

    /**
     * Message codes shared by the background threads, the upload callbacks and the handler below.
     */
    private final int WHAT_COPY_START = 1;
    private final int WHAT_COPY_ROGRESS = 2;
    private final int WHAT_FINISH = 3;
    private final int WHAT_CLASSIFY_START = 4;
    private final int WHAT_CLASSIFY_PROGRESS = 5;
    private final int WHAT_LOAD_DATA = 6;
    private final int WHAT_UPLOAD_NEXT = 7;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment. Its
     * cases are where the dialogs and adapter are touched for background work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_COPY_START:
                    try {
                        int size = msg.arg2;
                        // Replaces loadingDialog with a new dialog for the migration progress.
                        // arg2 holds the tower count.
                        loadingDialog = new LoadingDialog(context);
                        loadingDialog.setMessage("正在迁移数据，请勿关闭页面!迁移进度0/" + size);
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_COPY_ROGRESS:
                    try {
                        //刷新并显示进度
                        int curr = msg.arg1;
                        int size = msg.arg2;
                        // An exception here, such as a missing dialog, is printed and progress
                        // display is skipped.
                        loadingDialog.updateMessage(context, "正在迁移数据，请勿关闭页面!迁移进度" + curr + "/" + size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shared by migration and classification. When no start message created a dialog,
                // the dismiss throws, the exception is caught, and refreshData still runs.
                case WHAT_FINISH:
                    //将数据源重新设置到适配器里
                    try {
                        //隐藏loadingdialog
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshData();
                    break;
                case WHAT_CLASSIFY_START:
                    try {
                        int size = msg.arg2;
                        loadingDialog = new LoadingDialog(context);
                        loadingDialog.setMessage("正在离线分类照片，请勿关闭页面!分类进度0/" + size);
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileUti.WriteLog("显示离线分类loading框失败：" + e.getMessage());
                    }
                    break;
                case WHAT_CLASSIFY_PROGRESS:
                    try {
                        //刷新并显示进度
                        int curr = msg.arg1;
                        int size = msg.arg2;
                        loadingDialog.updateMessage(context, "正在离线分类照片，请勿关闭页面!分类进度" + curr + "/" + size);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileUti.WriteLog("显示离线分类loading框失败：" + e.getMessage());
                    }
                    break;
                // Reached only from the serial-number callbacks in initData.
                case WHAT_LOAD_DATA://补充序列号后重新展示所有记录
                    loadData();
                    break;
                case WHAT_UPLOAD_NEXT://上传下一条巡视记录
                    //全部上传完成则提示，否则继续上传
                    if (uploadIndex >= uploadList.size() - 1) {
                        //隐藏提示框
                        dismissDialog();
                        //提示上传数量及成功失败数
                        showTipDialog("上传完成：共选择上传" + uploadList.size() + "条记录，成功" + uploadSuccessCount + "条，失败" + uploadFailCount + "条。");
                        //并清除已选
                        mAdapter.clearAllSelected();
                    } else {
                        goUploadRecord();
                    }
                    break;
            }
        }
    };

    /**
     * Inner class, so it calls this fragment's refreshData directly.
     */
    public class UploadBroadcastReceiver extends BroadcastReceiver {

        /**
         * Registers this receiver on the given context for the four upload and download actions.
         * onDestroyView must unregister it from the same activity.
         */
        public void init(Context ctx) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("evtezo.pilot.uploderror");
            intentFilter.addAction("evtezo.pilot.uploadprogress");
            intentFilter.addAction("evtezo.pilot.downloderror");
            intentFilter.addAction("evtezo.pilot.downloadprogress");
            ctx.registerReceiver(this, intentFilter);

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("evtezo.pilot.uploadprogress")) {
                    refreshData();
                } else if (action.equals("evtezo.pilot.uploderror")) {
                    refreshData();
                } else if (action.equals("evtezo.pilot.downloadprogress")) {
                    refreshData();
                } else if (action.equals("evtezo.pilot.downloderror")) {
                    refreshData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
