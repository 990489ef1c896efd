/*
 * A screen where the user draws a signature on a LinePathView, can reset the pad, and can save the
 * drawing to a path under external storage. initView gives the pad a white background, a black pen
 * of width 20, and clears it. The save button writes only when the view's touched flag is set. On
 * success it sets result code 100 and shows a success toast; an IOException shows a failure toast
 * instead.
 */
package com.renravex.sdqjApp

import android.graphics.Color
import android.os.Environment
import android.widget.Button
import android.widget.Toast
import com.dw.play.base.BaseMvvmActivity
import java.io.File
import java.io.IOException

class DrawActivity : BaseMvvmActivity(){
    override fun getLayoutId(): Int = R.layout.layout_draw
    override fun initData() {

    }

    override fun initView() {
        findViewById<LinePathView>(R.id.mPathView).apply {
            setBackColor(Color.WHITE)
            paintWidth = 20
            setPenColor(Color.BLACK)
            clear()
        }
        // This applies the same settings as the first setup, but here they come after clear rather
        // than before it.
        findViewById<Button>(R.id.mBtnClear).setOnClickListener {
            findViewById<LinePathView>(R.id.mPathView).apply {
                clear()
                setBackColor(Color.WHITE)
                paintWidth = 20
                setPenColor(Color.BLACK)
            }
        }
        findViewById<Button>(R.id.mBtnSave).setOnClickListener {
            // A pad whose touched flag is unset is never saved; the user gets a toast saying there
            // is no signature.
            if (findViewById<LinePathView>(R.id.mPathView).touched) {
                try {
                    val dir = Environment.getExternalStorageDirectory()
                    val absolutePath = dir.absolutePath + File.separator + "dearxy"
                    findViewById<LinePathView>(R.id.mPathView).save(absolutePath, true, 10)
                    // Result code 100 is set only after save returns without an IOException, so
                    // the caller sees it only for a saved signature.
                    setResult(100)
                    Toast.makeText(
                        this@DrawActivity,
                        "签名成功",
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@DrawActivity,
                        "签名保存失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else Toast.makeText(
                this@DrawActivity,
                "您没有签名~",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun initObservable() {

    }

}
