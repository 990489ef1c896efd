/*
 * Offers a bottom sheet for getting a picture from the gallery or the camera, both through
 * PictureSelector. showPop inflates the sheet and dims the activity window while it is visible. It
 * wires the three buttons to takePhoto, takeCamera or nothing, and closes the sheet after any of
 * them. The picked image is not returned here; both pickers deliver it to the activity's
 * onActivityResult under PictureConfig.CHOOSE_REQUEST.
 */
package com.dw.play.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dw.play.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

class PicUtils {
    companion object{
        var pop: PopupWindow? = null

        /**
         * Opens the image gallery with Glide as the thumbnail loader. Max and min are both 1, so
         * exactly one image must be chosen even though the mode is MULTIPLE; that image is then
         * cropped and compressed at quality 40.
         */
        fun takePhoto(context: Activity) {
            //         单选，并且裁剪
            PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.getInstance())
                .enableCrop(true)// 是否裁剪 true or false
                .maxSelectNum(1)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(40)// 图片压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
        }

        /**
         * Uses the same count limits and compression as takePhoto, but starts the camera directly,
         * with no crop step and no image engine set.
         */
        fun takeCamera(context: Activity) {
            PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCompress(true)
                .compressQuality(40)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        public fun showPop(context: Activity) {
            Log.d("PicUtils", "showPop: ")
            //设置拍照窗口布局
            val parent = context.findViewById(android.R.id.content) as ViewGroup
            // The first child of the activity's content frame serves only as the view handed to
            // showAtLocation; with Gravity.BOTTOM and zero offsets the sheet sits at the bottom of
            // that window.
            val rootView = parent.getChildAt(0)
            val view: View = View.inflate(context, R.layout.layout_bottom_dialog, null)
            val tv_album = view.findViewById<View>(R.id.tv_album) as TextView
            val tv_camera = view.findViewById<View>(R.id.tv_camera) as TextView
            val tv_cancel = view.findViewById<View>(R.id.tv_cancel) as TextView

            //popupwindow宽高
            pop =
                PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            pop!!.width = LinearLayout.LayoutParams.MATCH_PARENT
            pop!!.height = LinearLayout.LayoutParams.WRAP_CONTENT

            pop!!.setBackgroundDrawable(ColorDrawable(0x00000000))

            //设置点击窗口外边窗口消失
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                // 设置是否允许在外点击使其消失
                pop!!.isOutsideTouchable = true
            }

            //设置焦点
            pop!!.isFocusable = true

            //设置监听
            val lp: WindowManager.LayoutParams = context.getWindow().getAttributes()
            // Sets the activity window to half opacity as a dim behind the sheet. The dismiss
            // listener below sets it back to 1, so the dim is undone however the sheet closes: by
            // a button, an outside touch or the back key.
            lp.alpha = 0.5f
            context.getWindow().setAttributes(lp)
            pop!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    val lp: WindowManager.LayoutParams = context.getWindow().getAttributes()
                    lp.alpha = 1f
                    context.getWindow().setAttributes(lp)
                }
            })

            //在底部显示
            pop!!.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

            //拍照监听
            val listener = View.OnClickListener { v ->
                when (v.id) {
                    R.id.tv_album -> takePhoto(
                        context
                    )
                    R.id.tv_camera -> takeCamera(
                        context
                    )
                    R.id.tv_cancel -> {}
                }
                // Runs after every button, cancel included, so each tap both performs its action
                // and closes the sheet.
                closePopupWindow()
            }

            //设置监听
            tv_album.setOnClickListener(listener)
            tv_camera.setOnClickListener(listener)
            tv_cancel.setOnClickListener(listener)
        }

        /**
         * Dismisses and forgets the sheet only while it is showing. A sheet already closed by an
         * outside touch stays referenced in pop until the next showPop replaces it.
         */
        private fun closePopupWindow() {
            if (pop != null) {
                if (pop!!.isShowing) {
                    pop!!.dismiss()
                    pop = null
                }
            }
        }
    }
}
