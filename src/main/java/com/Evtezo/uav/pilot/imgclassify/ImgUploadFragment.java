/*
 * Shows the patrol records queued for upload and lets the user pause or resume a record, drop it
 * from the queue, or open its details. onViewCreated registers a broadcast receiver, builds the
 * list from queryUploadList, and starts a network-speed timer whose messages reach the adapter
 * through mHandler. Each click changes the record's upload status in the database and then sends
 * UploadService an "operate" of "add" or "remove" with the record id. Progress and error
 * broadcasts from the service reload the whole list from the database. The list field backs the
 * adapter, and the click handlers index into it by adapter position, so every reload replaces it.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.Evtezo.uav.pilot.CommonUtility.NetSpeed;
import com.Evtezo.uav.pilot.CommonUtility.NetSpeedTimer;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;

import java.util.List;

/**
 * 上传fragment
 */
public class ImgUploadFragment extends Fragment implements UploadImgAdapter.OnItemViewClickListener {

    private RecyclerView mRecyclerView;
    private List<PatrolRecord> list;
    private UploadImgAdapter mAdapter;
    private Context mContext;
    private UploadBroadcastReceiver uploadReceiver;
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. Speed samples arrive here as messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what 101010 is handled, and its obj is cast to a String speed label. The
            // adapter check skips samples that arrive while no adapter exists.
            if (msg.what == 101010) {
                String str = (String) msg.obj;
                Log.i("TAG", "current net speed  = " + str);
                if (mAdapter != null) {
                    mAdapter.setNetSpeed(str);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_img_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered before the adapter exists. Broadcasts that arrive in that gap
        // reach receivedProgress or receivedError, which do nothing while mAdapter is null.
        uploadReceiver = new UploadBroadcastReceiver();
        uploadReceiver.init(mContext);
        initView(view);
        initData();
        // The timer starts last, so its first sample finds an adapter already in place.
        initNewWork();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated using the same context. The speed timer is
        // also stopped so it no longer posts to mHandler.
        if (uploadReceiver!=null)
            mContext.unregisterReceiver(uploadReceiver);
        if (mNetSpeedTimer!=null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the host for later use; initData casts it to Activity, so the host must be one.
        mContext = context;
    }

    /**
     * Reloads the queue when the fragment is shown again. It does nothing before initData has run,
     * and any failure is swallowed.
     */
    public void onFragmentShow() {
        try {
            if (mAdapter != null) {
                list = PatrolRecordManager.getDaoUtil(mContext).queryUploadList();
                mAdapter.updateDatas(list);
            }
        } catch (Exception e) {

        }
    }

    private void initNewWork() {
        // The first speed sample comes after 1000 ms, then one every 2000 ms.
        mNetSpeedTimer = new NetSpeedTimer(mContext, new NetSpeed(), mHandler)
                .setDelayTime(1000L)
                .setPeriodTime(2000L);
        mNetSpeedTimer.startSpeedTimer();
    }

    /**
     * 控件初始化
     * @param view
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.imgdownload_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        list = PatrolRecordManager.getDaoUtil(mContext).queryUploadList();
        mAdapter = new UploadImgAdapter((Activity) mContext, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);
    }

    @Override
    public void onStopClick(int position) {
        // Toggles a record. UPLOADING, WAITING_UPLOAD or WAITING_DOWNLOAD become STOP with operate
        // "remove". Any other status becomes WAITING_UPLOAD with "add" if the download stage
        // reached DownLoadSuccess, ClassifySuccess, UpLoadSuccess, Uploading or UpLoadFailure;
        // otherwise it becomes WAITING_DOWNLOAD and operate stays empty. For example, STOP with
        // DownLoadSuccess gives WAITING_UPLOAD and "add".
        PatrolRecord record = list.get(position);
        long patrolId = record.getId();

        //根据上传分类的状态判断是暂停及改为待上传
        String status = record.getUploadingStatus();
        String operate = "";
        if (status.equals(UploadingStatus.UPLOADING.name())
                || status.equals(UploadingStatus.WAITING_UPLOAD.name())
                || status.equals(UploadingStatus.WAITING_DOWNLOAD.name())) {
            record.setUploadingStatus(UploadingStatus.STOP.name());
            operate = "remove";
        } else {
            int downloadStatus = record.getStatus();
            if (downloadStatus == ImgStatusEnum.DownLoadSuccess.ordinal()
                    || downloadStatus == ImgStatusEnum.ClassifySuccess.ordinal()
                    || downloadStatus == ImgStatusEnum.UpLoadSuccess.ordinal()
                    || downloadStatus == ImgStatusEnum.Uploading.ordinal()
                    || downloadStatus == ImgStatusEnum.UpLoadFailure.ordinal()){
                record.setUploadingStatus(UploadingStatus.WAITING_UPLOAD.name());
                operate = "add";
            } else {
                record.setUploadingStatus(UploadingStatus.WAITING_DOWNLOAD.name());
            }
        }
        PatrolRecordManager.getDaoUtil(mContext).update(record);
        // Runs on every toggle, pausing included, using the record id.
        PatrolImgManager.getImgDaoUtil(mContext).updateFailureToUploading(record.getId());
        mAdapter.notifyItemChanged(position);
        // Operate is empty only for the WAITING_DOWNLOAD case, where the service is not contacted
        // at all.
        if (!TextUtils.isEmpty(operate)) {
            //发送上传消息
            Intent uploadIntent = new Intent(mContext, UploadService.class);
            uploadIntent.putExtra("operate", operate);
            // The service receives ids as an array; here it always has exactly one element.
            uploadIntent.putExtra("ids", new long[]{patrolId});
            mContext.startService(uploadIntent);
        }

    }

    @Override
    public void onDeleteClick(int position) {
        //重置上传状态，移出列表
        PatrolRecord record = list.get(position);
        long id = record.getId();
        // Blanking the upload status and time takes the record out of the queue. A record caught
        // mid-upload also has its stage set back to DownLoadSuccess.
        record.setUploadingStatus("");
        record.setUploadingTime("");
        if (record.getStatus() == ImgStatusEnum.Uploading.ordinal()) {
            record.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
        }
        PatrolRecordManager.getDaoUtil(mContext).update(record);
        // Removing the row shifts the positions of all later rows, so the whole adapter is
        // refreshed instead of a single item.
        list.remove(position);
        mAdapter.notifyDataSetChanged();
        //发送上传删除消息
        Intent uploadIntent = new Intent(mContext, UploadService.class);
        uploadIntent.putExtra("operate", "remove");
        uploadIntent.putExtra("ids", new long[]{id});
        mContext.startService(uploadIntent);
    }

    @Override
    public void onDetailClick(int position) {
        PatrolRecord record = list.get(position);
        long id = record.getId();
        //将信息传到详情页
        Intent intent = new Intent(mContext, UploadDetailActivity.class);
        // The detail screen receives the record id under the key "id".
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    public class UploadBroadcastReceiver extends BroadcastReceiver {
        /**
         * Call this once per instance. onDestroyView unregisters through mContext, so the context
         * passed here must be that same mContext.
         */
        public void init(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("evtezo.pilot.uploderror");
            intentFilter.addAction("evtezo.pilot.uploadprogress");
            context.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Any exception during handling, including a broadcast with no action, is printed
                // and dropped so the receiver keeps working.
                if (action.equals("evtezo.pilot.uploadprogress")) {
                    int progress = intent.getIntExtra("progress", 0);
                    int totalCount = intent.getIntExtra("totalCount", 0);
                    int successCount = intent.getIntExtra("successCount", 0);
                    int failCount = intent.getIntExtra("failCount", 0);
                    // Missing extras default to 0.
                    long id = intent.getLongExtra("id", 0L);
                    receivedProgress(id, progress, totalCount, successCount, failCount);
                } else if (action.equals("evtezo.pilot.uploderror")) {

                    String error = intent.getStringExtra("uploadimgerror");
                    receivedError(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播进度的接受
     * @param id
     * @param progress
     * @param totalCount
     * @param successCount
     * @param failCount
     */
    private void receivedProgress(long id, int progress, int totalCount, int successCount, int failCount) {
        // Instead of patching the row for id from the counts, the whole list is rebuilt from the
        // database.
        if (mAdapter != null) {
            list = PatrolRecordManager.getDaoUtil(mContext).queryUploadList();
            mAdapter.updateDatas(list);

        }
    }

    /**
     * 广播异常信息的接收
     * @param errorMessage
     */
    private void receivedError(String errorMessage) {
        // An error triggers the same full reload as progress, so the rows show whatever statuses
        // the database now holds.
        if (mAdapter != null) {
            list = PatrolRecordManager.getDaoUtil(mContext).queryUploadList();
            mAdapter.updateDatas(list);
        }

    }
}
