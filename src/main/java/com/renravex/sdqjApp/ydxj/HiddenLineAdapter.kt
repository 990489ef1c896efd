/*
 * Shows line segments as rows holding a line name plus a start and an end tower, and turns taps on
 * each part into a callback with the row position and an action code. The adapter changes nothing
 * itself: deleting rows or updating names happens in whoever handles onItemClick, which must then
 * notify the adapter. Codes are 0 for delete, 1 for line name, 2 for start tower and 3 for end
 * tower.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.OnItemClick
import com.renravex.sdqjApp.R

import java.util.ArrayList

class HiddenLineAdapter(private val mContext: Context, private val mList: ArrayList<HiddenLineBean>) : RecyclerView.Adapter<HiddenLineAdapter.ViewHolder>() {
    var onItemClick: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hidden_line, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Listeners are set again on every bind, which replaces the ones left on a recycled
        // holder.
        val bean = mList[position]
        holder.lineName.text = bean.lineName
        holder.startTower.text = bean.startTowerName
        holder.endTower.text = bean.endTowerName
        holder.itemDelete.setOnClickListener {
            // The delete button sends code 0.
            onItemClick?.onItemClick(position, 0)
        }
        holder.startTower.setOnClickListener {
            // The start tower sends code 2, the end tower 3 and the line name 1.
            onItemClick?.onItemClick(position, 2)
        }
        holder.endTower.setOnClickListener {
            onItemClick?.onItemClick(position, 3)
        }
        holder.lineName.setOnClickListener {
            onItemClick?.onItemClick(position, 1)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lineName: TextView = itemView.findViewById(R.id.line_name)
        val startTower: TextView = itemView.findViewById(R.id.start_tower)
        val endTower: TextView = itemView.findViewById(R.id.end_tower)
        val itemDelete: TextView = itemView.findViewById(R.id.item_delete)
    }
}
