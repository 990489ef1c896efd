/*
 * Requests instrument pages and sends tool records over HTTP, handing each reply to LiveData for
 * the activity to observe. Each call turns its argument into a JSON request body with Gson and
 * gets an InstrumentService from ApiManager. The request runs on the io scheduler and its result
 * is delivered on the main thread, where it is assigned to the matching LiveData.
 */
package com.renravex.sdqjApp.appliance

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dw.play.ApiManager
import com.dw.play.BaseBean
import com.dw.play.ServerSetting
import com.dw.play.bean.InstrumentBean
import com.dw.play.bean.UpInstrumentBean
import com.dw.play.equipService.InstrumentService
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class InstrumentModel : AndroidViewModel {
    /**
     * Receives one page per instrumentPage call; observers see each page on its own, which is why
     * the activity appends the rows instead of replacing them.
     */
    var instrumentDate: MutableLiveData<BaseBean<ArrayList<InstrumentBean>>> = MutableLiveData()
    var toolsBean: MutableLiveData<BaseBean<Any>> = MutableLiveData()
    constructor(application: Application) : super(application)
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun instrumentPage(instrumentBean: UpInstrumentBean) {
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(instrumentBean)
        )
        // The whole UpInstrumentBean, including pageNo, pageSize and params, is sent as the JSON
        // body.
        ApiManager.getInstance().create(InstrumentService::class.java, ServerSetting.url("http://10.138.107.141:9002/")).instrumentPage(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<BaseBean<ArrayList<InstrumentBean>>?> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: BaseBean<ArrayList<InstrumentBean>>) {
                Log.d("SQY", t.toString())
                instrumentDate.value = t
            }

            // A failed request is only logged, and instrumentDate gets no new value, so observers
            // are not called.
            override fun onError(e: Throwable) {
                Log.d("SQY", e!!.localizedMessage.toString())
            }

            override fun onComplete() {

            }

        })
    }
    /**
     * The map's entries are sent as a single JSON object. The reply is assigned to toolsBean, and
     * a failure is assigned as a reply without code 200.
     */
    fun insertTools(mHashMap: java.util.HashMap<String, String>){
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(mHashMap)
        )
        ApiManager.getInstance().create(InstrumentService::class.java, ServerSetting.url("http://10.138.107.141:9002/")).insertTools(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<BaseBean<Any>?> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: BaseBean<Any>) {
                toolsBean.value = t
            }

            override fun onError(e: Throwable) {
                toolsBean.value = BaseBean(0, e.toString(), Any())
            }

            override fun onComplete() {

            }

        })
    }

}
