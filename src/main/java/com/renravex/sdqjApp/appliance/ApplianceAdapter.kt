/*
 * A RecyclerView adapter that shows each ZbBean in the given list as a row of text fields. It
 * forwards clicks to two optional listeners. onBindViewHolder turns the bean's status code into a
 * label. The row container reports its position to onItemClickListener. Three action texts report
 * the bean plus an index of 0, 1 or 2 to onItemClick. The list is read directly, so any change to
 * it needs the matching notify call before the view reflects it.
 */
package com.renravex.sdqjApp.appliance

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dw.play.OnItemClick
import com.dw.play.OnItemClickListener
import com.dw.play.bean.ZbBean
import com.renravex.sdqjApp.R

class ApplianceAdapter(private val mContext: Context, private val mList: ArrayList<ZbBean>) :
    RecyclerView.Adapter<ApplianceAdapter.ViewHolder>() {
    /**
     * Both listeners are nullable, and the safe calls in onBindViewHolder mean a click with no
     * listener set does nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
    var onItemClick: OnItemClick? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_appliance_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val zbBean = mList[position]
        holder.ywdw.text = zbBean.unitName
        holder.zbmc.text = zbBean.equipmentName
        // Codes 120001 to 120004 map to 库存, 已出库, 检修 and 弃用. Any other value, including null, falls
        // to 未知.
        holder.equipStatus.text = when (zbBean.status) {
            "120001" -> "库存"
            "120002" -> "已出库"
            "120003" -> "检修"
            "120004" -> "弃用"
            else -> "未知"
        }
        holder.time.text = zbBean.useTimeStart
        holder.sbbm.text = zbBean.code
        holder.xh.text = zbBean.model
        holder.cj.text = zbBean.factory
        holder.person.text = zbBean.custodianName
        // This passes the position from this bind. If items are inserted or removed without
        // rebinding, that number no longer matches the row's item.
        holder.applyRl.setOnClickListener { onItemClickListener?.onItemClick(position) }
        // Action indices are 0 for testTxt, 1 for maintenance and 2 for scrap, each sent with the
        // bean bound here.
        holder.testTxt.setOnClickListener { onItemClick?.onItemClick(zbBean, 0) }
        holder.maintenance.setOnClickListener { onItemClick?.onItemClick(zbBean, 1) }
        holder.scrap.setOnClickListener { onItemClick?.onItemClick(zbBean, 2) }
    }

    /**
     * Each child view is looked up once per inflated row, so binding only sets text and listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ywdw: TextView = itemView.findViewById(R.id.ywdw)
        val equipStatus: TextView = itemView.findViewById(R.id.equip_status)
        val zbmc: TextView = itemView.findViewById(R.id.zbmc)
        val sbbm: TextView = itemView.findViewById(R.id.sbbm)
        val xh: TextView = itemView.findViewById(R.id.xh)
        val cj: TextView = itemView.findViewById(R.id.cj)
        val person: TextView = itemView.findViewById(R.id.person)
        val time: TextView = itemView.findViewById(R.id.time)
        val applyRl: RelativeLayout = itemView.findViewById(R.id.apply_rl)
        val testTxt: TextView = itemView.findViewById(R.id.test)
        val maintenance: TextView = itemView.findViewById(R.id.maintenance)
        val scrap: TextView = itemView.findViewById(R.id.scrap)
    }
}
