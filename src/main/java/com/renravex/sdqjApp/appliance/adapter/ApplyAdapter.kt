/*
 * Shows MyApprovalBean records as rows inflated from item_apply_layout. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in ViewHolder, then calls
 * onBindViewHolder to copy bean fields into those views and attach the tap handler.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClickListener
import com.dw.play.bean.MyApprovalBean
import com.renravex.sdqjApp.R

class ApplyAdapter(
    private var mContext: Context,
    //列表数据
    private var mList: ArrayList<MyApprovalBean>
) : RecyclerView.Adapter<ApplyAdapter.ViewHolder>() {

    public var onItemClickListener: OnItemClickListener? = null

    //加载布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_apply_layout, parent, false)
        return ViewHolder(view)
    }


    /**
     * Looks up the child views once per inflated row, so rebinding a recycled row only has to set
     * text.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ywdw: TextView = view.findViewById(R.id.ywdw)
        val applyName: TextView = view.findViewById(R.id.apply_name)
        val bzmc: TextView = view.findViewById(R.id.bzmc)
        val approvalName: TextView = view.findViewById(R.id.approval_name)
        val zbmc: TextView = view.findViewById(R.id.zbmc)
        val useTime: TextView = view.findViewById(R.id.use_time)
        val applyRl: LinearLayout = view.findViewById(R.id.apply_rl)
        val applyStatus: TextView = view.findViewById(R.id.apply_status)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Every text field is overwritten on each bind, so a recycled row never keeps the previous
     * item's text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mList[position]
        holder.ywdw.text = itemData.unit
        holder.zbmc.text = itemData.equipmentType
        holder.applyName.text = itemData.name
        holder.bzmc.text = itemData.team
        holder.approvalName.text = itemData.teamVerifyName
        holder.useTime.text = itemData.planStartTime
        holder.applyStatus.text = itemData.teamVerify

        // Only the apply_rl container reacts to taps, and it reports the bound position. With no
        // listener set, the null-safe call makes the tap do nothing.
        holder.applyRl.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
    }
}
