/*
 * Lists PlanBean items, using gzph as the title text and jhwgsj as the time text, with one row per
 * bean in mList. A tap anywhere on the row's plan_rl layout reports the position to
 * onItemClickListener. That listener must look up the bean itself in the list it shares with this
 * adapter.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClickListener
import com.dw.play.bean.PlanBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class PlanAdapter(private var mContext: Context, private var mList: ArrayList<PlanBean>) :
        RecyclerView.Adapter<PlanAdapter.ViewHolder>() {
  var onItemClickListener: OnItemClickListener? = null
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_layout, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The whole RelativeLayout is the click target, and clicks are ignored while
    // onItemClickListener is null.
    holder.plaRl.setOnClickListener {
      onItemClickListener?.onItemClick(position)
    }
    val bean = mList[position]
    holder.planName.text = bean.gzph
    holder.planTime.text = bean.jhwgsj
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val plaRl: RelativeLayout = itemView.findViewById(R.id.plan_rl)
    val planName: TextView = itemView.findViewById(R.id.plan_name)
    val planTime: TextView = itemView.findViewById(R.id.plan_time)
  }
}
