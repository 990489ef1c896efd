/*
 * Shows a list of arbitrary items in a drop-down popup below an anchor view and reports each
 * tapped item through ScreenCallBack. showPopWindow builds a RecyclerView backed by
 * VideoScreenAdapter and stores the new window in the shared companion field popupWindow.
 * dismissPop and isShowing both act on whatever that field last held. Each call replaces the
 * stored window, so only the most recent popup can be closed or queried through these methods.
 */
package com.dw.play.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dw.play.OnItemClickListener
import com.dw.play.R
import com.dw.play.VideoScreenAdapter
import java.util.ArrayList

class DialogUtils {
    interface ScreenCallBack{
        /**
         * Receives the tapped element exactly as it sits in the list given to showPopWindow,
         * together with its index in that list.
         */
        fun callBack(any:Any,position:Int)
    }
    companion object{
        var popupWindow: PopupWindow? = null
        // 显示列表弹窗，点击条目时回调所选项
        public fun showPopWindow(view:View, context: Activity, mList: ArrayList<Any>, callBack:ScreenCallBack) {
            val window = PopupWindow(context)
            popupWindow = window
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.video_popupwindow_layout, null)
            val screenList: RecyclerView = rootView.findViewById(R.id.screen_list)
            val linearlayoutmanager = LinearLayoutManager(context)
            linearlayoutmanager.orientation = RecyclerView.VERTICAL
            screenList.layoutManager = linearlayoutmanager
            val adapter = VideoScreenAdapter(context,mList)
            screenList.adapter = adapter
            adapter.onItemClickListener = (object :OnItemClickListener{
                override fun onItemClick(position: Int) {
                    // Refreshes every row before the callback runs. The popup is not dismissed
                    // here, so it stays open unless the callback or an outside touch closes it.
                    adapter.notifyDataSetChanged()
                    callBack.callBack(mList[position],position)
                }
            })
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isFocusable = true
            // A transparent, non-null background, together with the outside-touchable and
            // focusable flags, lets a touch outside the list or the back key close the window.
            popupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            popupWindow!!.contentView = rootView
            popupWindow!!.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow!!.showAsDropDown(view)
            popupWindow!!.setOnDismissListener(object :PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    dismissPop()
                    if (popupWindow === window) {
                        popupWindow = null
                    }
                }

            })
        }
        public fun dismissPop() {
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        public fun isShowing(): Boolean {
            // Returns false both when no popup was ever created and when the last one has been
            // dismissed.
            return if (popupWindow != null) {
                popupWindow!!.isShowing
            } else {
                false
            }
        }


    }
}
