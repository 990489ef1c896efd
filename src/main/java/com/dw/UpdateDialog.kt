/*
 * Shows an update dialog that cannot be cancelled, downloads an APK into the app's files
 * directory, shows progress in the dialog and then starts the package installer. showUpdate must
 * run first, because it creates mDialog and stores the progress views in companion fields that
 * setProgress and dismissDialog later use with !!. Tapping the content text hides the confirm
 * area, shows the progress row and calls uploadApk. The RxJava request is subscribed on an io
 * thread, so wirteToSD streams the file there and posts each progress update back to the main
 * thread through ThreadUtils. isDown is shared state: it blocks both click handlers once bytes
 * arrive and is cleared on each failure path.
 */
package com.dw

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dw.play.ApiManager
import com.dw.play.R
import com.dw.play.ServerSetting
import com.dw.play.UpdateService

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

class UpdateDialog {
    companion object {
        /**
         * Holds the dialog from the most recent showUpdate call; dismissDialog dereferences it
         * with !!.
         */
        var mDialog: Dialog? = null
        var progress_bar: ProgressBar? = null
        var process_txt: TextView? = null
        var upload_num:TextView? = null
        var all_num:TextView? = null
        /**
         * Set when the response body arrives and cleared by onError, write failures and unmounted
         * storage; while it is true, both click handlers return at once.
         */
        var isDown = false

        fun showUpdate(
            context: Context, message: String, updateListener: View.OnClickListener?,
            cancleListener: View.OnClickListener?
        ) {
            mDialog = Dialog(context, R.style.Theme_AppCompat_Dialog_Alert)
            val updateView: View = LayoutInflater.from(context).inflate(R.layout.update_layout, null)
            val cancleBtn = updateView.findViewById<TextView>(R.id.cancle_btn)
            val updateBtn = updateView.findViewById<TextView>(R.id.update_btn)
            val content: TextView = updateView.findViewById(R.id.update_content)
            // The cancel tap is only forwarded; nothing here dismisses the dialog.
            cancleBtn.setOnClickListener { v -> cancleListener!!.onClick(v) }
            val down_ll = updateView.findViewById<LinearLayout>(R.id.down_ll)
            val submit_ll = updateView.findViewById<LinearLayout>(R.id.submit_ll)
            submit_ll.visibility = View.VISIBLE
            // These views are kept in companion fields so setProgress can reach them from the
            // download callbacks.
            progress_bar = updateView.findViewById<ProgressBar>(R.id.progress_bar)
            process_txt = updateView.findViewById<TextView>(R.id.process_txt)
            upload_num = updateView.findViewById(R.id.upload_num)
            all_num = updateView.findViewById<TextView>(R.id.all_num)
            down_ll.visibility = View.GONE
            // Back press and outside touches do not close the dialog, so closing it is left to the
            // caller's listeners or dismissDialog.
            mDialog!!.setCancelable(false)
            mDialog!!.setCanceledOnTouchOutside(false)
            // The update button runs the caller's listener and switches to the progress layout; it
            // does not call uploadApk itself.
            updateBtn.setOnClickListener(View.OnClickListener { v ->
                if (isDown){
                    return@OnClickListener
                }
                updateListener!!.onClick(v)
                down_ll.visibility = View.VISIBLE
                submit_ll.isClickable = false
                submit_ll.visibility = View.GONE
                updateBtn.visibility = View.GONE
            })
            // Tapping the content text switches to the progress layout and starts the download
            // directly.
            content.setOnClickListener(View.OnClickListener {
                if (isDown){
                    return@OnClickListener
                }
                down_ll.visibility = View.VISIBLE
                submit_ll.isClickable = false
                submit_ll.visibility = View.GONE
                updateBtn.visibility = View.GONE
                uploadApk(context,object:DownLoadListener{
                    override fun onStart(total: Long) {
                    }

                    // onProcess is called on the io thread that reads the stream, so the view
                    // updates are posted to the main thread.
                    override fun onProcess(process: Int, current: Long,totalLength:Long) {
                        ThreadUtils.runOnUiThread{ setProgress(process,current,totalLength) }
                    }

                    // Runs on the download thread right after the file is flushed, before the
                    // streams are closed in wirteToSD's finally block.
                    override fun onFinish(path: String) {
                        //安装apk
                        installApk(path,context)
                    }

                    override fun onFialed(error: String) {
                        ToastUtils.showShort(error)
                    }
                })
            })
            // The message is rendered as HTML markup.
            content.text = Html.fromHtml(message)
            mDialog!!.window!!.setGravity(Gravity.CENTER)
            mDialog!!.setContentView(updateView)
            mDialog!!.show()
        }

        /**
         * 回调下载进度
         * @param progress
         */
        fun setProgress(progress: Int,current:Long,total:Long) {
            progress_bar!!.progress = progress
            process_txt!!.text = "${progress}%"
            // Integer division truncates, so 5,242,880 bytes shows as 5MB and 1.9 MB shows as 1MB.
            upload_num!!.text = "${current/1024/1024}MB"
            all_num!!.text = "/${total/1024/1024}MB"
        }

        fun dismissDialog(){
            // Throws if showUpdate has never run, because mDialog is still null.
            if (mDialog!!.isShowing){
                mDialog?.dismiss()
            }
        }

        /**
         * An 8 KB read buffer; each chunk that is read produces one progress callback.
         */
        private var sBufferSize = 1024 * 8
        /**
         * Replaced by a path in the app's files directory at the start of every uploadApk, before
         * it is read.
         */
        private var path = Environment.getExternalStorageDirectory().absolutePath+"/app-release.apk"

        //下载apk
        private fun uploadApk(context: Context,downLoadListener: DownLoadListener){
            // The APK stays in the app's own files, where no other app can replace it.
            path = File(context.filesDir, "app-release.apk").absolutePath
            // The request is subscribed on Schedulers.io with no observeOn, so onNext, onError and
            // every listener callback run off the main thread.
            ApiManager.getInstance().create(UpdateService::class.java, ServerSetting.url("http://203.0.113.81:7092/")).uploadApk()
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseBody>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // contentLength can be -1 when the size is unknown; wirteToSD then reports 0
                    // percent throughout.
                    override fun onNext(t: ResponseBody) {
                        Log.d("当前正在下载流程文件流长度","total: ${t.contentLength()}")
                        isDown = true
                        val file = File(path)
                        val inputStream = t.byteStream()
                        wirteToSD(file,inputStream,context,t.contentLength(),downLoadListener)
                    }
                    override fun onError(e: Throwable) {
                        isDown = false
                        downLoadListener.onFialed(e.toString())
                    }
                })
        }

        //写入内存
        private fun wirteToSD(file: File, inputStream: InputStream, context: Context,contentLength:Long,downLoadListener: DownLoadListener){
            var out: OutputStream? = null
            // Writing goes ahead only when external storage reports MEDIA_MOUNTED; otherwise the
            // stream is closed and a failure is reported.
            if (avaiableMedia()) {
                downLoadListener.onStart(contentLength)
                // A failure in createNewFile is only logged, and FileOutputStream below still
                // tries to open the file.
                if (!file.exists()) {
                    // 如果目录不存在，创建文件夹
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdir()
                    }
                    //sdcard存在
                    try {
                        file.createNewFile() //创建文件
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    // FileOutputStream truncates an existing file, so an earlier download at the
                    // same path is overwritten.
                    out = BufferedOutputStream(FileOutputStream(file))
                    val data = ByteArray(sBufferSize)
                    var len = 0
                    var currentLength = 0L
                    while (inputStream.read(data, 0, sBufferSize).also { len = it } != -1) {
                        out.write(data, 0, len)
                        //累计当前进度
                        currentLength += len
                        //进度百分比
                        val process = if (contentLength > 0) (currentLength * 100 / contentLength).toInt() else 0
                        //回调进度
                        downLoadListener.onProcess(process,currentLength,contentLength)
                        Log.d("SQY","currentLength $currentLength")
                    }
                    // The file is flushed before onFinish so the installer sees the full content.
                    out.flush()
                    //下载完成回调
                    downLoadListener.onFinish(path)

                } catch (e: IOException) {
                    // A read or write error clears isDown so the user can tap again, and reports
                    // the exception text.
                    e.printStackTrace()
                    isDown = false
                    downLoadListener.onFialed(e.toString())
                } finally {
                    // Each close has its own try, so a failure closing the input still lets the
                    // output close.
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Cleared so a later tap can retry once storage is mounted.
                isDown = false
                downLoadListener.onFialed("SD卡不可用")
            }
        }

        private fun avaiableMedia(): Boolean {
            //判断sdcard是否存在
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        private fun installApk(filePath:String,context: Context){
            val file: File = File(filePath)
            // This file URI is used only on the pre-24 branch below.
            val uri = Uri.fromFile(file)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the context passed in need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= 24){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.renravex.sdqjApp.provider",file),"application/vnd.android.package-archive")
            }else{
                intent.setDataAndType(uri,"application/vnd.android.package-archive")
            }
            context.startActivity(intent)
        }
    }
}
