/*
 * Screen whose single action opens the PictureSelector gallery, limited to images, when take_pic
 * is tapped. initData and initObservable are left empty.
 */
package com.dw.play

import android.widget.TextView
import com.dw.play.base.BaseMvvmActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

class TakePhotoActivity : BaseMvvmActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_take_photo
    }

    override fun initData() {
    }

    override fun initView() {
        // The gallery result returns under the PictureConfig.CHOOSE_REQUEST request code.
        findViewById<TextView>(R.id.take_pic).setOnClickListener {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    override fun initObservable() {
    }
}
