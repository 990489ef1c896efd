/*
 * Shows patrol photos in a RecyclerView list: setPhotoList stores the PatrolImg records and builds
 * a matching PhotoInfo list, then onBindViewHolder fills each row with a thumbnail loaded through
 * Glide, the file name and time parsed from the record's JSON media info, a target type taken from
 * the name prefix, a remark and a status label. Any missing or unreadable field shows a fixed
 * placeholder text. A row click hands the listener the whole PhotoInfo list and the clicked
 * position, so both lists must stay index-aligned.
 */
package com.Evtezo.uav.pilot.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.custom.PhotoInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {

    private List<PatrolImg> photoList;
    private Context mContext; // 用于Glide加载图片
    private ItemClickListener mClickListener; // 条目点击事件监听器
    /**
     * Built in setPhotoList alongside photoList, holding the same entries in the same order, so a
     * click position indexes both.
     */
    private List<PhotoInfo> infos;

    /**
     * 每一张照片条目内view的缓存类
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView tvIndex,tvAimType,tvName,tvCreateTime,tvStatus,tvRem;
        private View mView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            mView=itemView;
            initView();
        }

        private void initView() {
            imageView=mView.findViewById(R.id.photo_icon);
            tvIndex=mView.findViewById(R.id.photo_index);
            tvAimType=mView.findViewById(R.id.photo_aimtype);
            tvName=mView.findViewById(R.id.photo_name);
            tvCreateTime=mView.findViewById(R.id.photo_time);
            tvStatus=mView.findViewById(R.id.photo_status);
            tvRem=mView.findViewById(R.id.photo_rem);
        }
    }

    /**
     * 传入data
     * @param data
     */
    public void setPhotoList(List<PatrolImg> data){
        this.photoList=data;
        // A fresh list is made on every call, so a null argument leaves infos empty instead of
        // keeping the previous entries.
        infos = new ArrayList<>();
        if(data!=null){
            for(int i=0;i<data.size();i++){
                PatrolImg img=data.get(i);
                PhotoInfo pi=new PhotoInfo();
                pi.path=img.getImgPath();
                pi.name=img.getImgName();
                pi.prefix=img.getImgPrefix();
                infos.add(pi);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo,viewGroup,false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int i) {
        // photoList is null until setPhotoList receives data, and getItemCount then returns 0.
        if(photoList!=null){
            holder.tvIndex.setText((i+1)+"");
            PatrolImg img=photoList.get(i);
            if(img.getImgPath()!=null&&img.getImgName()!=null){
                // The image path is the directory and the name is the file inside it.
                File file=new File(img.getImgPath(), img.getImgName());
                Glide.with(mContext)
                        .load(file)
                        .apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis())))
                        .into(holder.imageView);
            }else{
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .apply(new RequestOptions().error(R.mipmap.no_pic).signature(new ObjectKey(System.currentTimeMillis())))
                        .into(holder.imageView);
            }

            // Every branch below sets both name and time, so a recycled row never keeps text from
            // another photo.
            if(!TextUtils.isEmpty(img.getMediaInfo())){
                try{
                    MediaFileInfo fileInfo= JSONObject.parseObject(img.getMediaInfo(),MediaFileInfo.class);
                    if(fileInfo!=null){
                        if(!TextUtils.isEmpty(fileInfo.fileName)){
                            holder.tvName.setText(fileInfo.fileName);
                        }else{
                            holder.tvName.setText("未记录");
                        }
                        // The time falls back first to the record's own create time and then to
                        // the placeholder.
                        if(!TextUtils.isEmpty(fileInfo.createTime)){
                            holder.tvCreateTime.setText(fileInfo.createTime);
                        }else{
                            if(!TextUtils.isEmpty(img.getCreateTime())){
                                holder.tvCreateTime.setText(img.getCreateTime());
                            }else{
                                holder.tvCreateTime.setText("未记录");
                            }
                        }
                    }else{
                        holder.tvName.setText("未记录");
                        holder.tvCreateTime.setText("未记录");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    holder.tvName.setText("未记录");
                    holder.tvCreateTime.setText("未记录");
                }
            }else{
                holder.tvName.setText("未记录");
                holder.tvCreateTime.setText("未记录");
            }

            if(!TextUtils.isEmpty(img.getImgPrefix())){
                try{
                    // The fourth underscore-separated part is used: "a_b_c_d_e" gives "d". A
                    // prefix with fewer than four parts throws ArrayIndexOutOfBoundsException,
                    // which the catch turns into the placeholder.
                    String[] preStr=img.getImgPrefix().split("_");
                    holder.tvAimType.setText(preStr[3]);
                }catch (Exception e){
                    holder.tvAimType.setText("未记录");
                }
            }else{
                holder.tvAimType.setText("未记录");
            }

            if(!TextUtils.isEmpty(img.getRem())){
                holder.tvRem.setText(img.getRem());
            }else{
                // Cleared explicitly so a reused holder does not show the previous row's remark.
                holder.tvRem.setText("");
            }

            setStatus(holder,img.getStatus());

            // The listener is attached only if one is set at bind time, so a listener set later
            // takes effect only when rows are rebound.
            if(mClickListener!=null){
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it follows later moves of the row.
                        mClickListener.onItemClick(infos,holder.getAdapterPosition());
                    }
                });
            }

        }
    }

    /**
     * The integer status is matched against ImgStatusEnum ordinals, so reordering the enum's
     * constants changes which label a stored value gets. Any value with no match shows the
     * unknown-status label.
     */
    private void setStatus(PhotoViewHolder holder, int status) {
        if(status==ImgStatusEnum.UpLoadSuccess.ordinal()){
            holder.tvStatus.setText("上传成功");
        }else if(status==ImgStatusEnum.UpLoadFailure.ordinal()){
            holder.tvStatus.setText("上传失败");
        }else if(status==ImgStatusEnum.UnDownLoad.ordinal()){
            holder.tvStatus.setText("未下载");
        }else if(status==ImgStatusEnum.DownLoadSuccess.ordinal()){
            holder.tvStatus.setText("下载成功");
        }else if(status==ImgStatusEnum.DownLoadFailure.ordinal()){
            holder.tvStatus.setText("下载失败");
        }else if(status==ImgStatusEnum.ClassifySuccess.ordinal()){
            holder.tvStatus.setText("分类成功");
        }else if(status==ImgStatusEnum.ClassifyFailure.ordinal()){
            holder.tvStatus.setText("分类失败");
        }else if(status==ImgStatusEnum.Downloading.ordinal()){
            holder.tvStatus.setText("正在下载");
         }else if(status==ImgStatusEnum.Uploading.ordinal()){
            holder.tvStatus.setText("正在上传");
        }else {
            holder.tvStatus.setText("未知状态");
        }
    }


    @Override
    public int getItemCount() {
        return (photoList!=null&&photoList.size()>=1)?photoList.size():0;
    }


    public ItemClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    /**
     * 条目点击事件监听接口
     */
    public interface ItemClickListener{
        void onItemClick(List<PhotoInfo> infos, int position);
    }
    /**
     * The context given here is the one every Glide load in onBindViewHolder uses.
     */
    public PhotosAdapter(Context context){
        this.mContext=context;
    }
}
