/*
 * Base activity that fixes the startup order for subclasses and adds runtime permission handling,
 * a loading dialog and screen-capture control. onCreate sets the layout from getLayoutId and
 * clears the secure flag, then calls initView, initData and initObservable in that order, so views
 * exist before data and observers touch them. requestPermission asks only for permissions not yet
 * granted. It routes the outcome to the grande or denied hooks, either at once or through
 * onRequestPermissionsResult. One loading field is shared by showLoading and dismissLoading.
 */
package com.dw.play.base

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

abstract class BaseMvvmActivity : AppCompatActivity(){

    companion object{
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult;
         * results arriving with any other code are ignored here.
         */
        const val Request_Code = 101
    }

    private var loading:ZLoadingDialog? = null

    abstract fun getLayoutId():Int
    abstract fun initView()
    abstract fun initData()
    abstract fun initObservable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Runs before initView, so a forbidden call made there is not undone.
        unForbindden()
        initView()
        initData()
        initObservable()
    }

    protected fun requestPermission(array:ArrayList<String>){
        val denied = ArrayList<String>()
        if (Build.VERSION.SDK_INT>=23){
            array.forEach{
                if (ContextCompat.checkSelfPermission(this,it) != PackageManager.PERMISSION_GRANTED){
                    denied.add(it)
                }
            }
            // If every permission is already granted, no system dialog is shown and grande runs
            // directly.
            if (denied.isNotEmpty()){
                ActivityCompat.requestPermissions(this,denied.toTypedArray(),Request_Code)
            }else{
                grande()
            }
        }else{
            grande()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            Request_Code->{
                // An empty result array calls neither hook, and a single non-granted entry makes
                // the whole request count as denied.
                if (grantResults.isNotEmpty()){
                    val deniedResults = ArrayList<Int>()
                    grantResults.forEach {
                        if (it != PackageManager.PERMISSION_GRANTED){ deniedResults.add(it)}
                    }
                    if (deniedResults.isNotEmpty()){
                        denied()
                    }else {
                        grande()
                    }
                }
            }
        }
    }
    protected open fun denied(){

    }
    protected open fun grande(){

    }
    fun showLoading(msg:String){
        // A new dialog replaces the field on each call, so dismissLoading reaches only the most
        // recent one.
        loading = ZLoadingDialog(this)
        loading?.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
        loading?.setHintText(msg)
        loading?.setLoadingColor(Color.BLACK)
        loading?.show()
    }

    fun dismissLoading(){
        loading?.dismiss()
    }

    // Blocks screenshots and screen recording of this window
    open fun forbidden(){
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    open fun unForbindden(){
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

}
