/*
 * Shows selectable options as single text rows, taking the label from a different bean type
 * depending on the mode in type, and reports the tapped item back along with that mode. The list
 * holds Any, so type must match the kind of beans in mList before rows are bound, or the cast in
 * onBindViewHolder throws.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClick
import com.dw.play.inspection.DydjBean
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class ChooseOptionAdapter(private val mContext: Context, private val mList: ArrayList<Any>) : RecyclerView.Adapter<ChooseOptionAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClick? = null
    /**
     * Read on every bind, so changing it affects only rows bound afterwards unless the adapter is
     * refreshed.
     */
    var type = 0//0-选择电压 1-选择线路 2-选择塔杆

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_option_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        // Mode 0 reads a DydjBean's voltage grade name, 1 a LineBean's line name and 2 a
        // TowerBean's gtbh; any other mode shows empty text.
        holder.itemOption.text = when (type) {
            0 -> {
                (bean as DydjBean).voltageGradeName
            }
            1 -> {
                (bean as LineBean).lineName
            }
            2 -> {
                (bean as TowerBean).GTBH
            }
            else -> {
                ""
            }
        }
        // The bean itself and the current type are passed so that one callback can tell which kind
        // of option was picked.
        holder.itemOption.setOnClickListener {
            onItemClickListener?.onItemClick(bean, type)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemOption: TextView = itemView.findViewById(R.id.item_option)
    }
}
