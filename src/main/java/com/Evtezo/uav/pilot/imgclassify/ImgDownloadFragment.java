/*
 * Lists the records that are queued, downloading or stopped, and lets the user pause, resume or
 * delete each one. The list comes from PatrolRecordManager.queryDownloadList and is queried again
 * when the tab is shown or when a progress or error broadcast arrives; speed broadcasts go
 * straight to the adapter. Button handlers save the record to the database first and then tell the
 * host activity's shared DownloadImgUtil to add or remove it. The broadcast receiver lives from
 * onViewCreated to onDestroyView.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;

import java.util.List;

public class ImgDownloadFragment extends Fragment implements DownLoadImgAdapter.OnItemViewClickListener {

    private RecyclerView mRecyclerView;
    private DownLoadImgAdapter mAdapter;
    /**
     * Adapter positions index this list, so every refresh reassigns it and passes the same list to
     * updateDatas to keep the two in step.
     */
    private List<PatrolRecord> list;
    /**
     * Set in onAttach and used both as a Context and, by cast, as the ImgClassifyActivity host.
     */
    private Context mContext;
    private DownloadBroadcastReceiver downloadReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_img_download,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration needs mContext, which onAttach has already set by the time onViewCreated
        // runs.
        downloadReceiver=new DownloadBroadcastReceiver();
        downloadReceiver.init(mContext);
        // initView must run before initData, which attaches the adapter to mRecyclerView.
        initView(view);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(downloadReceiver!=null) mContext.unregisterReceiver(downloadReceiver);
    }

    /**
     * Called from the activity's onPageSelected; if this view has not been created yet, mAdapter
     * is null and the exception is swallowed, so nothing changes on screen.
     */
    public void onFragmentShow(){
        try{
            list = PatrolRecordManager.getDaoUtil(mContext).queryDownloadList();
            mAdapter.updateDatas(list);
        }catch (Exception ignored){

        }
    }

    private void initView(View view){
        mRecyclerView=view.findViewById(R.id.imgdownload_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    private void initData(){
        list = PatrolRecordManager.getDaoUtil(mContext).queryDownloadList();
        mAdapter=new DownLoadImgAdapter((Activity)mContext,list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);
    }

    /**
     * Toggles a record between running and stopped: DOWNLOADING or WAITING becomes STOP and is
     * removed from the downloader, and any other status becomes WAITING and is added back. In both
     * cases updateFailureToDownloading is called with the record id. The database is updated
     * before the downloader is told, and only the changed row is redrawn.
     */
    @Override
    public void onStopClick(int position) {
        PatrolRecord patrolRecord=list.get(position);
        long id=patrolRecord.getId();
        String status;
        String downloadingStatus=patrolRecord.getDownloadingStatus();
        String action="";
        if(downloadingStatus.equals(DownloadingStatus.DOWNLOADING.name())||downloadingStatus.equals(DownloadingStatus.WAITING.name())){
            action="remove";
            status=DownloadingStatus.STOP.name();
        }else{
            action="add";
            status=DownloadingStatus.WAITING.name();
        }
        patrolRecord.setDownloadingStatus(status);
        PatrolRecordManager.getDaoUtil(mContext).update(patrolRecord);
        PatrolImgManager.getImgDaoUtil(mContext).updateFailureToDownloading(patrolRecord.getId());

        mAdapter.notifyItemChanged(position);

        if(action=="remove") ((ImgClassifyActivity)mContext).getDownloadImgUtil().removeDownloadData(patrolRecord);
        else ((ImgClassifyActivity)mContext).getDownloadImgUtil().addDownloadData(patrolRecord);
    }
    @Override
    public void onDeleteClick(int position) {
        PatrolRecord patrolRecord=list.get(position);
        long id=patrolRecord.getId();
        patrolRecord.setDownloadingStatus("");
        patrolRecord.setDownloadingTime("");
        if(patrolRecord.getStatus()!= ImgStatusEnum.ClassifySuccess.ordinal()&&patrolRecord.getStatus() !=ImgStatusEnum.DownLoadSuccess.ordinal()
                &&patrolRecord.getStatus()!=ImgStatusEnum.UpLoadSuccess.ordinal()) patrolRecord.setStatus(ImgStatusEnum.UnDownLoad.ordinal());
        PatrolRecordManager.getDaoUtil(mContext).update(patrolRecord);
        list.remove(position);
        mAdapter.notifyDataSetChanged();

        ((ImgClassifyActivity)mContext).getDownloadImgUtil().removeDownloadData(patrolRecord);
    }

    /**
     * Only logs the counts; the screen is rebuilt from the database rather than from these values.
     */
    private void receivedProgress(long id, int progress, int totalCount, int successCount, int failCount){
        Log.e("BroadcastReceiver","收到下载进度了："+progress+",总数："+totalCount+",成功："+successCount+",失败："+failCount);
        if(mAdapter!=null){
            list=PatrolRecordManager.getDaoUtil(mContext).queryDownloadList();
            mAdapter.updateDatas(list);
        }
    }
    /**
     * As with progress, the whole list is queried again, so an error shows as whatever state was
     * saved.
     */
    private void receivedError(String id){
        Log.e("BroadcastReceiver",list.size()+",收到下载错误了："+id);
        if(mAdapter!=null){
            list=PatrolRecordManager.getDaoUtil(mContext).queryDownloadList();
            mAdapter.updateDatas(list);
        }
    }

    /**
     * An inner class, so received broadcasts can call the fragment's refresh methods and reach
     * mAdapter.
     */
    public class DownloadBroadcastReceiver extends BroadcastReceiver {
        public void init(Context context) {
            IntentFilter filter=new IntentFilter();
            filter.addAction("evtezo.pilot.downloderror");
            filter.addAction("evtezo.pilot.downloadprogress");
            filter.addAction("evtezo.pilot.downloadspeed");

            context.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception here, such as from a null action or from mAdapter not yet being set,
            // is caught and printed instead of escaping the receiver.
            try{
                String action=intent.getAction();
                if(action.equals("evtezo.pilot.downloadprogress")){
                    int progress = intent.getIntExtra("progress", 0);
                    int totalCount = intent.getIntExtra("totalCount", 0);
                    int successCount = intent.getIntExtra("successCount", 0);
                    int failCount = intent.getIntExtra("failCount", 0);
                    // Missing extras default to 0; only the logged values depend on them.
                    long id = intent.getLongExtra("id", 0);
                    receivedProgress(id,progress, totalCount, successCount, failCount);
                }else if(action.equals("evtezo.pilot.downloderror")){
                    String id =intent.getStringExtra("downloadimgerror");
                    receivedError(id);
                }else if(action.equals("evtezo.pilot.downloadspeed")){
                    String speed=intent.getStringExtra("speed");
                    // A missing or empty speed is shown as "0KB/s".
                    if(TextUtils.isEmpty(speed)) speed="0KB/s";
                    mAdapter.setDownloadSpeed(speed);
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
