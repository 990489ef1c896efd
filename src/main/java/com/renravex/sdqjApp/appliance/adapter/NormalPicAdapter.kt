/*
 * Shows picked images from LocalMedia entries, loading each one into its item with Glide as a
 * bitmap. A delete icon on each item reports that item's position through onItemCLick. Removing
 * the entry from mList and refreshing the list are left to that listener.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dw.play.OnItemClickListener
import com.luck.picture.lib.entity.LocalMedia
import com.renravex.sdqjApp.R

import java.util.ArrayList

class NormalPicAdapter(private var mContext: Context, private var mList: ArrayList<LocalMedia>) : RecyclerView.Adapter<NormalPicAdapter.ViewHolder>() {
  var onItemCLick: OnItemClickListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_layout, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.itemDelete.setOnClickListener {
      onItemCLick?.onItemClick(position)
    }
    val localMedia = mList[position]
    // The compressed file is preferred. When compressPath is null or empty, TextUtils.isEmpty
    // sends the load to realPath instead, so uncompressed picks still display.
    Glide.with(mContext).asBitmap().load(if (TextUtils.isEmpty(localMedia.compressPath)) localMedia.realPath else localMedia.compressPath).into(holder.itemPic)
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemPic: ImageView = itemView.findViewById(R.id.item_pic)
    val itemDelete: ImageView = itemView.findViewById(R.id.item_delete)
  }


}
