/*
 * Uploads one file as a multipart form to the equipment service and reports the outcome through
 * CallBack. The request runs on RxJava's io scheduler and the result is delivered on the Android
 * main thread, so the callback can touch views directly.
 */
package com.dw.play.utils

import com.dw.play.ApiManager
import com.dw.play.BaseBean
import com.dw.play.ServerSetting
import com.dw.play.bean.FileBean
import com.dw.play.equipService.EquipService
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadUtils {
    interface CallBack{
        /**
         * type is 0 for success, with the response's data as message, and 1 for failure, with an
         * error text as message.
         */
        fun callBack(type:Int,message:Any)
    }


    companion object{
        public fun Upload(file:File,callbak:CallBack){
            val temBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
            temBuilder.addFormDataPart("file", file.name, requestBody)
            temBuilder.addFormDataPart("moduleName", "app_equip")
            val mService = ApiManager.getInstance().create(EquipService::class.java,ServerSetting.url("http://203.0.113.10:9002/"))
            val mBody: MultipartBody = temBuilder.build()
            mService.uploadsinglefile(mBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<FileBean>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(uploadFileResultBeanNetBean: BaseBean<FileBean>) {
                        callbak.callBack(0,uploadFileResultBeanNetBean.data)
                    }

                    override fun onError(e: Throwable) {
                        // 异常可能没有消息，此时退回到异常本身的描述
                        callbak.callBack(1, e.localizedMessage ?: e.toString())
                    }

                    override fun onComplete() {

                    }

                })
        }
    }
}
