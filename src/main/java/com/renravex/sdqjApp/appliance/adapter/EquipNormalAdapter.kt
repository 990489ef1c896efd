/*
 * Renders a list of EquipBean items to choose from. Each row shows a name and a check icon, and
 * selected items also show a panel with minus and plus buttons around a count. The buttons write
 * both the shown number and equip.num, so the beans in mList carry the chosen quantities out of
 * this adapter. Taps on the name or the check icon send the row position to onItemClickListener,
 * and select is only read here.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.dw.play.OnItemClickListener
import com.dw.play.bean.EquipBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class EquipNormalAdapter(private var mContext: Context, private var mList: ArrayList<EquipBean>) : RecyclerView.Adapter<EquipNormalAdapter.ViewHolder>() {

  var onItemClickListener: OnItemClickListener? = null
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_equip, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val equip = mList[position]
    holder.equipName.text = equip.name
    holder.equipNum.text = equip.num.toString()
    // A select of exactly 1 means chosen. Any other value, including 0, shows the unchecked icon
    // and hides the count panel.
    if (equip.select == 1) {
      holder.equipCheck.setImageResource(R.mipmap.choose_icon)
      holder.operaLl.visibility = View.VISIBLE
    } else {
      holder.equipCheck.setImageResource(R.mipmap.choosew_icon)
      holder.operaLl.visibility = View.GONE
    }
    holder.reduce.setOnClickListener {
      // The count is read from the TextView, not from equip.num, so the text on screen is the base
      // of each step. For example, a shown 3 becomes 2 in both the view and the bean, while at 0 a
      // toast is shown and nothing changes.
      val num = holder.equipNum.text.toString().toInt()
      if (num == 0) {
        ToastUtils.showShort("装备数量不可小于0")
        return@setOnClickListener
      }
      holder.equipNum.text = (num - 1).toString()
      equip.num = num - 1
    }
    holder.add.setOnClickListener {
      val num = holder.equipNum.text.toString().toInt()
      holder.equipNum.text = (num + 1).toString()
      equip.num = num + 1
    }
    holder.equipName.setOnClickListener {
      onItemClickListener?.onItemClick(position)
    }
    holder.equipCheck.setOnClickListener {
      onItemClickListener?.onItemClick(position)
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val equipCheck: ImageView = itemView.findViewById(R.id.equip_check)
    val equipName: TextView = itemView.findViewById(R.id.equip_name)
    val reduce: ImageView = itemView.findViewById(R.id.reduce)
    val equipNum: TextView = itemView.findViewById(R.id.equip_num)
    val add: ImageView = itemView.findViewById(R.id.add)
    val operaLl: LinearLayout = itemView.findViewById(R.id.opera_ll)
  }

}
