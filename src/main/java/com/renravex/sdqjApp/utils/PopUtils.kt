/*
 * Shows an inflated layout in a popup anchored below a given view, and keeps the last popup in a
 * shared field.
 */
package com.renravex.sdqjApp.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

class PopUtils{
    companion object{
        var mPopupWindow: PopupWindow? = null
        fun showPop(context: Context, resId: Int, views: ViewGroup){
            // Each call replaces the stored popup without dismissing the previous one.
            mPopupWindow = PopupWindow(context)
            val tv = LayoutInflater.from(context).inflate(resId, null)
            mPopupWindow!!.contentView = tv
            mPopupWindow!!.showAsDropDown(views)
        }
    }
}
