/*
 * Shows QrCodeBean entries as rows with an equipment name and code, inflating item_scan_layut for
 * each holder and filling it in on bind. A tap on a row's delete text reports that row's position
 * through onItemClick. This adapter never edits mList, so the listener has to change the list and
 * notify the adapter.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClickListener
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.bean.QrCodeBean

import java.util.ArrayList

class EquipAdapter(private var mContext: Context, private var mList: ArrayList<QrCodeBean>) : RecyclerView.Adapter<EquipAdapter.ViewHolder>() {
  /**
   * When this is null, delete taps do nothing, because the call goes through a safe call.
   */
  var onItemClick: OnItemClickListener? = null
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_layut, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val qrCodeBean = mList[position]
    holder.equipName.text = qrCodeBean.equipName
    holder.equipCode.text = qrCodeBean.equipCode
    holder.equipDelete.setOnClickListener {
      onItemClick?.onItemClick(position)
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val equipName: TextView = itemView.findViewById(R.id.equip_name)
    val equipCode: TextView = itemView.findViewById(R.id.equip_code)
    val equipDelete: TextView = itemView.findViewById(R.id.equip_delete)
  }

}
