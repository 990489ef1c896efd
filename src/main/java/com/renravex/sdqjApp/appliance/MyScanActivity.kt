/*
 * Hosts a zxing CaptureFragment in fl_my_container, using the my_camera layout, and hands the scan
 * outcome back to the caller. The shared callback puts result_type 1 with result on
 * success, or result_type 2 alone on failure, into an Intent. It sets that Intent as the result
 * with code 1001 in both cases and then closes the activity, so the caller must read result_type
 * to tell the two outcomes apart.
 */
package com.renravex.sdqjApp.appliance

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle

import com.dw.play.base.BaseMvvmActivity
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.ui.ActivityTitleBar

/** The scanner screen the equipment and instrument forms start for request 1001. */
typealias CustomizeActivity = MyScanActivity

class MyScanActivity : BaseMvvmActivity() {
    private val mAnalyCallBack: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val bundle = Bundle()
            bundle.putInt("result_type", 1)
            bundle.putString("result", result)
            val resultIntent = Intent()
            resultIntent.putExtras(bundle)
            setResult(1001, resultIntent)
            finish()
        }

        override fun onAnalyzeFailed() {
            val bundle = Bundle()
            bundle.putInt("result_type", 2)
            val resultIntent = Intent()
            resultIntent.putExtras(bundle)
            setResult(1001, resultIntent)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.my_scan_layout
    }

    override fun initView() {
        val captureFragment = CaptureFragment()
        captureFragment.setAnalyzeCallback(mAnalyCallBack)
        // The arguments are set before the fragment is committed, so it inflates the custom camera
        // layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
    }

    override fun initData() {
        findViewById<ActivityTitleBar>(R.id.scan_back).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })
    }

    override fun initObservable() {
    }
}
