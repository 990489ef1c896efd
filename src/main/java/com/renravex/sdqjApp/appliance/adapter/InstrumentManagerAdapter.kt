/*
 * Lists InstrumentBean records, and each row shows the bean's name, ywdwMc, company, equipName and
 * equipStatus in text views. Three action texts on each row report back through one OnItemClick
 * callback. The callback gets the whole bean plus an action code rather than a position, so the
 * handler receives the record captured at bind time.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClick
import com.dw.play.bean.InstrumentBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class InstrumentManagerAdapter(private var mContext: Context, private var mList: ArrayList<InstrumentBean>) : RecyclerView.Adapter<InstrumentManagerAdapter.ViewHolder>() {
  var onItemClick: OnItemClick? = null
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(mContext).inflate(R.layout.item_instrument_layout, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val bean = mList[position]
    // The ywdw view shows bean.name and the ssdq view shows bean.ywdwMc, so view ids and bean
    // fields do not pair up by name.
    holder.ywdw.text = bean.name
    holder.ssdq.text = bean.ywdwMc
    holder.ssgs.text = bean.company
    holder.sbmc.text = bean.equipName
    holder.equipStatus.text = bean.equipStatus
    // Action codes are fixed: 0 for test, 1 for maintenance and 2 for scrap. A receiver must
    // switch on these same numbers, and a null onItemClick makes all three taps do nothing.
    holder.test.setOnClickListener {
      onItemClick?.onItemClick(bean, 0)
    }
    holder.maintenance.setOnClickListener {
      onItemClick?.onItemClick(bean, 1)
    }
    holder.scrap.setOnClickListener {
      onItemClick?.onItemClick(bean, 2)
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ywdw: TextView = itemView.findViewById(R.id.ywdw)
    val ssdq: TextView = itemView.findViewById(R.id.ssdq)
    val ssgs: TextView = itemView.findViewById(R.id.ssgs)
    val sbmc: TextView = itemView.findViewById(R.id.sbmc)
    val test: TextView = itemView.findViewById(R.id.test)
    val maintenance: TextView = itemView.findViewById(R.id.maintenance)
    val scrap: TextView = itemView.findViewById(R.id.scrap)
    val equipStatus: TextView = itemView.findViewById(R.id.equip_status)
  }

}
