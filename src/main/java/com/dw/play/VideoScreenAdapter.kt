/*
 * Lists filter choices, each a ScreenBean held in an untyped list, showing its name and marking
 * the selected ones. Taps are passed on as the row position through onItemClickListener.
 */
package com.dw.play

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 筛选视屏适配器
 */

class VideoScreenAdapter(private var context: Context, private var mList: ArrayList<Any>) :
    RecyclerView.Adapter<VideoScreenAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_screen_video_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every element must be a ScreenBean, because any other type makes this cast throw
        // ClassCastException.
        val itemBean = mList[position] as ScreenBean
        holder.itemScreenName.text = itemBean.name
        holder.itemScreenOnline.text = ""
        // A select value of 1 marks the row with color_1989fa text and a visible check icon, and
        // any other value hides the icon and uses color_333. Both branches set the color and the
        // visibility, so a recycled row never keeps the previous item's look.
        if (itemBean.select == 1) {
            holder.itemScreenName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_1989fa
                )
            )
            holder.screenChoose.setVisibility(View.VISIBLE)
        } else {
            holder.screenChoose.setVisibility(View.GONE)
            holder.itemScreenName.setTextColor(ContextCompat.getColor(context, R.color.color_333))
        }
        holder.itemScreenLl.setOnClickListener {
            // With no listener set, the tap is ignored.
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(position) ?: throw KotlinNullPointerException()
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemScreenName: TextView = itemView.findViewById(R.id.item_screen_name)
        val itemScreenOnline: TextView = itemView.findViewById(R.id.item_screen_online)
        val itemScreenLl: LinearLayout = itemView.findViewById(R.id.item_screen_ll)
        val screenChoose: ImageView = itemView.findViewById(R.id.screen_choose)
    }

}
