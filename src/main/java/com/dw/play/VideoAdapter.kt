/*
 * Binds each row to a PlayerView built once inside the row's item_video container and forwards taps
 * on it. A tap on the video surface goes to onItemClickListener with the position and that player,
 * and a tap on the full-screen control goes to onClick with the position. mList only sets the item
 * count; binding never reads its elements.
 */
package com.dw.play

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dou361.ijkplayer.widget.PlayerView
import com.dw.play.bean.VideoFileBean

class VideoAdapter(var context: Activity, var mList: ArrayList<VideoFileBean>) :
    RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    var onItemClickListener: OnVideoItemClickListener? = null
    var onClick: OnClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playerView = holder.playerView?.also { it.stopPlay() }
            ?: PlayerView(context, holder.itemVideo).also { holder.playerView = it }
        playerView.hideCenterPlayer(false)
        playerView.playerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (onItemClickListener != null) {
                    // The null check guards this call, so an unset listener makes taps on the
                    // video surface do nothing.
                    onItemClickListener?.onClick(position, playerView)
                        ?: throw KotlinNullPointerException()
                }
            }
        })
        playerView.fullScreenView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // onClick must be assigned before the full-screen control is tapped, because when
                // it is null the elvis branch throws KotlinNullPointerException.
                onClick?.onClick(position) ?: throw KotlinNullPointerException()
            }
        })
    }

    interface OnClick {
        fun onClick(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemVideo: LinearLayout = itemView.findViewById(R.id.item_video)
        var playerView: PlayerView? = null
    }
}
