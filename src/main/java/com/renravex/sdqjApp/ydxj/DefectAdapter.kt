/*
 * Lists defect or hidden-danger records as one line of joined text each, choosing the bean type
 * and the set of labels from type. The list holds Any, so type must be set to match its contents
 * before rows are bound. Rows have no click handling.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.bean.DefectBean
import com.dw.play.bean.HiddenBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class DefectAdapter(private val mContext: Context, private val mList: ArrayList<Any>) : RecyclerView.Adapter<DefectAdapter.ViewHolder>() {
    /**
     * Read on every bind: 0 casts items to DefectBean and 1 casts them to HiddenBean.
     */
    var type = 0//0-缺陷 1-隐患

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_defect_hidden_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val bean = mList[position] as DefectBean
                // Joins place, part, description and grade into a single labelled string, with the
                // fields separated by 、.
                holder.itemName.text = "缺陷部件：${bean.defect_place_name} "+"、缺陷部位：${bean.defect_part_name}"+"、缺陷描述：${bean.defect_describe_name}"+"、缺陷等级：${bean.defectr_grade_name}"
            }
            1 -> {
                val bean = mList[position] as HiddenBean
                // Uses the same pattern with the big type, small type and danger grade.
                holder.itemName.text = "隐患大类：${bean.big_type_name} "+"、隐患小类：${bean.small_type_name}"+"、隐患等级：${bean.danger_grade_name}"
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.item_name)
    }
}
