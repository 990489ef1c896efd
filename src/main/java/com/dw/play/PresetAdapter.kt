/*
 * RecyclerView adapter that shows one row per PresetBean with its presetNo, its presetName and
 * three buttons. A tap is reported through the nested OnItemClick as (position, type): save sends
 * 1, preview sends 2 and delete sends 3. Nothing is sent while no listener is set. The adapter
 * reads the list passed in by reference, so the list must be rebound after it changes.
 */
package com.dw.play

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dw.play.bean.PresetBean
import java.util.ArrayList

class PresetAdapter(private var mContext: Context, private var mList: ArrayList<PresetBean>) :
    RecyclerView.Adapter<PresetAdapter.ViewHolder>() {
    /**
     * Inside this class the name resolves to the nested PresetAdapter.OnItemClick, not the
     * top-level alias.
     */
    var onItemClick: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_preset_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.itemDh.text = bean.presetNo
        holder.itemPresetName.text = bean.presetName
        // The position is captured when the row is bound. It stays correct only if rows are
        // rebound after insertions or removals.
        holder.itemDelete.setOnClickListener {
            onItemClick?.onItemClick(position, 3)
        }
        holder.itemPreview.setOnClickListener {
            onItemClick?.onItemClick(position, 2)
        }
        holder.itemSave.setOnClickListener {
            onItemClick?.onItemClick(position, 1)
        }
    }

    /**
     * Looks up the row's five views once so they can be reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemDh: TextView = itemView.findViewById(R.id.item_dh)
        val itemPresetName: TextView = itemView.findViewById(R.id.item_preset_name)
        val itemSave: TextView = itemView.findViewById(R.id.item_save)
        val itemPreview: TextView = itemView.findViewById(R.id.item_preview)
        val itemDelete: TextView = itemView.findViewById(R.id.item_delete)

    }

    /**
     * The type argument is 1 for save, 2 for preview and 3 for delete.
     */
    interface OnItemClick {
        fun onItemClick(position: Int, type: Int)
    }
}
