/*
 * Shows an inflated layout in a popup anchored below a given view, and keeps the last popup in a
 * shared field.
 */
package com.renravex.sdqjApp.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class PopUtils{
    companion object{
        var mPopupWindow: PopupWindow? = null
        fun showPop(context: Context, resId: Int, views: ViewGroup){
            // Each call dismisses the previous popup before storing the new one.
            mPopupWindow?.dismiss()
            val popup = PopupWindow(context)
            val detach = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) { popup.dismiss() }
            }
            views.addOnAttachStateChangeListener(detach)
            popup.setOnDismissListener {
                views.removeOnAttachStateChangeListener(detach)
                if (mPopupWindow === popup) mPopupWindow = null
            }
            mPopupWindow = popup
            val tv = LayoutInflater.from(context).inflate(resId, null)
            mPopupWindow!!.contentView = tv
            mPopupWindow!!.showAsDropDown(views)
        }
    }
}
