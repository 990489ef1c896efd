/*
 * Shows one image. The codeUrl and transfer_oss extras are passed to HttpConfig.seeAllPic, and
 * Glide loads its return value as a bitmap into pic_img. The title bar's back action closes the
 * screen.
 */
package com.renravex.sdqjApp.appliance

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dw.play.HttpConfig
import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.ui.ActivityTitleBar

class QrCodePicActivity : BaseMvvmActivity() {
    private var codeUrl = ""
    private var transferOss = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_pic
    }

    override fun initView() {
        codeUrl = intent.getStringExtra("codeUrl")!!

        transferOss = intent.getStringExtra("transfer_oss")!!

        // Glide.with(this) ties the load to this activity's lifecycle, so the request is stopped
        // when the activity is destroyed.
        Glide.with(this).asBitmap().load(HttpConfig.seeAllPic(codeUrl, transferOss)).into(findViewById<ImageView>(R.id.pic_img))
        findViewById<ActivityTitleBar>(R.id.qr_code).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })
    }

    override fun initData() {
    }

    override fun initObservable() {
    }
}
