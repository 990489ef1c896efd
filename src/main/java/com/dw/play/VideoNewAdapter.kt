/*
 * Shows one row per VideoFileBean with its line name, tower number, a snapshot image and an online
 * or offline label. Taps on the play area are passed on through onItemClickListener as the row
 * position. Each holder inflates its row once, and onBindViewHolder sets all of the item's
 * content.
 */
package com.dw.play

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dw.play.bean.VideoFileBean

/**
 * @Description: 视屏新UI adapter
 */
class VideoNewAdapter(private var context: Context, private var mList: ArrayList<VideoFileBean>) :
    RecyclerView.Adapter<VideoNewAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_video_new_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemBean = mList[position]
        holder.videoMess1.text = itemBean.lineName
        holder.towerNum.text = itemBean.towerNo
        // The listener is read when the tap happens, so it can be set after binding; when it is
        // null the tap is ignored.
        holder.playRl.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(position) ?: throw KotlinNullPointerException()
            }
        }
        // Memory and disk caching are both turned off, and the same image is shown while loading
        // and on failure, so every bind fetches show_pic again.
        val options = RequestOptions()
        options.placeholder(R.mipmap.pic_error)
        options.error(R.mipmap.pic_error)
        options.skipMemoryCache(true)
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(context).setDefaultRequestOptions(options).asBitmap().load(itemBean.show_pic)
            .into(
                holder.imgPic
            )

        // Only status 0 and 1 are handled: 0 shows the offline label in red, and 1 shows the
        // online label in color_1989fa.
        when (itemBean.status) {
            0 -> {
                holder.videoMessOnline.text = "离线"
                holder.videoMessOnline.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red
                    )
                )
            }
            1 -> {
                holder.videoMessOnline.text = "在线"
                holder.videoMessOnline.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_1989fa
                    )
                )
            }
        }
    }

    /**
     * Finds every child view once when the holder is created, so each bind only assigns values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoMess1: TextView = itemView.findViewById(R.id.video_mess_1)
        val playRl: RelativeLayout = itemView.findViewById(R.id.play_rl)
        val videoMessOnline: TextView = itemView.findViewById(R.id.video_mess_online)
        val towerNum: TextView = itemView.findViewById(R.id.tower_num)
        val imgPic: ImageView = itemView.findViewById(R.id.img_pic)
    }

}
