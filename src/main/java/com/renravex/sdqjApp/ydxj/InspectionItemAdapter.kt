/*
 * Shows a list of InspectionItemBean entries as RecyclerView rows, each with a name, an image and
 * a delete icon. Each bind reads the bean at its position. When takePhoto is 1, the image is
 * loaded from imagePic with Glide and the delete icon is shown; otherwise a placeholder is set and
 * the icon is hidden. Taps go to two optional callbacks set by the owner: onItemClickListener for
 * the image and onItemClick for the delete icon.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dw.play.OnItemClick
import com.dw.play.OnItemListener
import com.dw.play.inspection.InspectionItemBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

/**
 *巡检项目adapter
 */
class InspectionItemAdapter(private val mContext: Context, private val mList: ArrayList<InspectionItemBean>) :
        RecyclerView.Adapter<InspectionItemAdapter.ViewHolder>() {
    /**
     * Receives image taps with the bound bean and its position; while null, image taps do nothing.
     */
    var onItemClickListener: OnItemListener? = null
    /**
     * Receives delete-icon taps; the shown code always passes 1 as the second argument.
     */
    var onItemClick: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_inspection_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Both listeners are set again on every bind, so a recycled row never keeps the previous
     * bean's handlers; position is captured at bind time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.itemName.text = bean.typeName
        holder.imgItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClickListener?.onItemClick(bean, position)
            }
        })


        // Forwards only beans whose takePhoto is 1; for other beans the tap returns without
        // calling onItemClick.
        holder.itemDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //删除或者拍照
                if (bean.takePhoto != 1) {
                    return
                } else {
                    onItemClick?.onItemClick(bean, 1)
                }
            }
        })

        // Both branches set the icon visibility and the image, so a recycled view shows nothing
        // left over from the bean it held before.
        if (bean.takePhoto==1) {
            holder.itemDelete.visibility = View.VISIBLE
            Glide.with(mContext)
                    .asBitmap()
                    .load(bean.imagePic)
                    .into(holder.imgItem)
        } else {
            holder.itemDelete.visibility = View.GONE

            Glide.with(mContext).clear(holder.imgItem)
            holder.imgItem.setImageResource(R.mipmap.add_image)
        }
    }

    /**
     * Looks up the three child views once per inflated row, so binds don't repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgItem: ImageView = itemView.findViewById(R.id.img_item)
        val itemName: TextView = itemView.findViewById(R.id.item_name)
        val itemDelete: ImageView = itemView.findViewById(R.id.item_delete)
    }
}
