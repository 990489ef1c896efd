/*
 * Checks whether a newer app version exists, and downloads the release APK into the app's files
 * directory, reporting through a DownLoadListener. getInstance stores the given Context in a
 * companion field before it creates the single instance. The instance's path field reads that
 * Context when the instance is built, so getInstance must run before any other use. uploadApk
 * fetches the response body on an RxJava IO thread and streams it to disk through wirteToSD.
 * checkUpdate compares a supplied code with the installed version code.
 */
package com.renravex.sdqjApp

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import com.dw.UpdateDialog
import com.dw.play.ApiManager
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

class UpdateManager private constructor() {

    companion object {
        /**
         * Each getInstance call overwrites this, so getLocalCode uses the Context passed most
         * recently.
         */
        private var mContext: Context? = null

        @Volatile
        private var mInstance: UpdateManager? = null

        fun getInstance(context: Context): UpdateManager {
            mContext = context
            if (mInstance == null) {
                synchronized(UpdateManager::class.java) {
                    if (mInstance == null) {
                        mInstance = UpdateManager()
                    }
                }
            }
            return mInstance!!
        }
    }

    // The APK stays in the app's own files, where no other app can replace it before it is installed.
    private var path = File(mContext!!.filesDir, "app-release.apk").absolutePath
    /**
     * Copy buffer of 8192 bytes, used for each read in wirteToSD.
     */
    private val sBufferSize = 1024 * 8

    /**
     * Returns the installed package's version code: longVersionCode from API 28 (P) onward, and
     * the int versionCode widened to Long before that.
     */
    private fun getLocalCode(): Long {
        // 获取packagemanager的实例
        val packageManager = mContext!!.applicationContext.packageManager
        val packInfo = packageManager.getPackageInfo(
                mContext!!.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            packInfo.longVersionCode
        else packInfo.versionCode.toLong()
    }

    /**
     * Returns true only when newCode is strictly greater. For example, local 5 with newCode 5
     * gives false, and newCode 6 gives true.
     */
    fun checkUpdate(newCode: Long): Boolean {
        val localCode = getLocalCode()
        Log.d("当前版本号>>>>>>>>>>>>>>>>", "localCode $localCode")
        return if (localCode < newCode) true else false
    }

    /**
     * No observeOn is applied, so onNext, the file write and every listener callback run on the IO
     * scheduler's thread, not the main thread.
     */
    fun uploadApk(downloadListener: DownLoadListener) {
        val service = ApiManager.getInstance().create(UpdateService::class.java, ServerSetting.url("http://203.0.113.81:7092/"))
        service.uploadApk()
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    Log.d("当前正在下载流程文件流长度", "total: ${t.contentLength()}")
                    // The flag is set before writing begins, so it stays set even if the write
                    // later fails.
                    UpdateDialog.isDown = true
                    wirteToSD(File(path), t.byteStream(), t.contentLength(), downloadListener)
                }

                override fun onError(e: Throwable) {
                    downloadListener.onFialed("onError: ${e.message}")
                }

            })
    }

    private fun wirteToSD(file: File, inputStream: InputStream, totalLength: Long, downloadListener: DownLoadListener) {
        // Writing goes ahead only when external storage reports MEDIA_MOUNTED; otherwise the
        // listener gets onFialed with the no-SD message.
        if (avaiableMedia()) {
            downloadListener.onStart(totalLength)
            var length: Int
            var current: Long = 0
            if (!file.exists()) {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdir()
                }
                // If createNewFile throws, onFialed is called, but execution still continues to
                // the write attempt below.
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    downloadListener.onFialed("createNewFile IOException")
                }
            }
            var bos: OutputStream? = null
            val buffer = ByteArray(sBufferSize)
            try {
                // FileOutputStream without append truncates any file already at path, so each
                // download replaces the previous APK.
                bos = BufferedOutputStream(FileOutputStream(file))
                while (true) {
                    length = inputStream.read(buffer, 0, sBufferSize)
                    if (length != -1) {
                        bos.write(buffer, 0, length)
                        current += length.toLong()
                        // Progress is reported only for a known, positive length. The
                        // multiplication uses Long, so large files do not overflow. For example,
                        // 409600 of 819200 bytes gives 409600*100/819200 = 50.
                        if (totalLength > 0) {
                            downloadListener.onProcess((current * 100 / totalLength).toInt(), current, totalLength)
                        }
                    } else {
                        // At end of stream the output is flushed and closed before onFinish, so
                        // the listener receives the path of a complete file.
                        bos.flush()
                        bos.close()
                        downloadListener.onFinish(path)
                        break
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                downloadListener.onFialed("IOException")
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    bos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else downloadListener.onFialed("无SD卡")
    }

    private fun avaiableMedia(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

}
