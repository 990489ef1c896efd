/*
 * Fetches inspection data (voltage levels, lines, towers, nearby towers, inspection items, defects
 * and hidden dangers) and exposes each result through its own MutableLiveData. Every method builds
 * a service from ApiManager, runs the request on the RxJava io scheduler and delivers the response
 * on the Android main thread. There, onNext stores the whole BaseBean in the matching field for
 * observers. The methods share no state besides these fields and need no call order; calling one
 * again simply overwrites its field when the new response arrives. onError is empty in the reads,
 * so a failure leaves the field at its previous value and observers are not notified. The library
 * and danger-level calls have empty onNext bodies, so this class exposes none of their results; a
 * save that fails is told in a toast.
 */
package com.renravex.sdqjApp.ydxj.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.dw.play.ApiManager
import com.dw.play.BaseBean
import com.dw.play.bean.DefectBean
import com.dw.play.bean.HiddenBean
import com.dw.play.bean.NearTowerBean
import com.dw.play.inspection.DydjBean
import com.dw.play.inspection.InspectionItemBean
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean
import com.dw.play.ydxjService.NormalService
import com.dw.play.ydxjService.QuickService
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * ydxj 普通模式视图模型
 */
class YdxjNormalModel(application: Application) : AndroidViewModel(application) {
    /**
     * Latest voltage-level response; it stays null until the first successful getCompanyDydjList,
     * and each later success replaces it.
     */
    var dydjDate = MutableLiveData<BaseBean<ArrayList<DydjBean>>>()
    /**
     * Latest line-list response from getCompanyLineList.
     */
    var lineDate = MutableLiveData<BaseBean<ArrayList<LineBean>>>()
    /**
     * Latest tower-list response from getCompanyTowerList.
     */
    var towerDate = MutableLiveData<BaseBean<ArrayList<TowerBean>>>()
    /**
     * Latest nearby-tower response from getNearTower.
     */
    var nearTowerDate = MutableLiveData<BaseBean<ArrayList<NearTowerBean>>>()
    /**
     * Latest inspection-item response from getInspectionItem.
     */
    var inspectionItemDate = MutableLiveData<BaseBean<ArrayList<InspectionItemBean>>>()
    /**
     * Latest defect-record response from getDefectRecordByTower.
     */
    var defectDate = MutableLiveData<BaseBean<ArrayList<DefectBean>>>()
    /**
     * Latest hidden-danger response from getHiddenDangerByTower.
     */
    var hiddenDate = MutableLiveData<BaseBean<ArrayList<HiddenBean>>>()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    //获取电压等级
    fun getCompanyDydjList() {
        // The request runs on Schedulers.io(); observeOn moves onNext to the main thread, which is
        // required because LiveData.value may only be set on the main thread.
        ApiManager.getInstance().create(NormalService::class.java)
                .getCompanyDydjList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<DydjBean>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<DydjBean>>) {
                        // Stores the full response wrapper, not only the list, so observers
                        // receive everything the BaseBean carries.
                        dydjDate.value = t
                    }

                    // An error leaves dydjDate unchanged, so observers keep seeing the last
                    // successful value, or null if none arrived.
                    override fun onError(e: Throwable) {
                    }

                })
    }

    //获取线路列表
    fun getCompanyLineList(mHashMap: HashMap<String, Any>) {
        val rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(mHashMap))
        // The map is passed straight to getCompanyLineList, and the response lands in lineDate.
        ApiManager.getInstance().create(NormalService::class.java)
                .getCompanyLineList(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<LineBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<LineBean>>) {
                        // Each response replaces the previous value; if two requests overlap, the
                        // one that arrives last wins.
                        lineDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //获取杆塔列表
    fun getCompanyTowerList(mHashMap: HashMap<String, Any>) {
        val rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(mHashMap))
        // The map is passed unchanged to getCompanyTowerList, and the result goes to towerDate.
        ApiManager.getInstance().create(NormalService::class.java)
                .getCompanyTowerList(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<TowerBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<TowerBean>>) {
                        towerDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //获取附近杆塔
    fun getNearTower(mHashMap: HashMap<String, Any>) {
        // Goes through QuickService rather than NormalService, and the map is passed to
        // getNearTowerList as given.
        ApiManager.getInstance().create(QuickService::class.java)
                .getNearTowerList(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<NearTowerBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<NearTowerBean>>) {
                        nearTowerDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //获取巡检项目
    fun getInspectionItem() {
        // Takes no parameters, so repeated calls fetch the same list again; whichever response
        // arrives last is what inspectionItemDate holds.
        ApiManager.getInstance().create(QuickService::class.java)
                .getInspectionItem()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<InspectionItemBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<InspectionItemBean>>) {
                        inspectionItemDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //获取缺陷列表
    fun getDefectRecordByTower(mHashMap: HashMap<String, Any>) {
        // The map is passed to getDefectRecordByTower, and the response is stored in defectDate.
        ApiManager.getInstance().create(QuickService::class.java)
                .getDefectRecordByTower(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<DefectBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<DefectBean>>) {
                        defectDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //获取隐患列表
    fun getHiddenDangerByTower(mHashMap: HashMap<String, Any>) {
        // The map is passed to getHiddenDangerByTower, and the response is stored in hiddenDate.
        ApiManager.getInstance().create(QuickService::class.java)
                .getHiddenDangerByTower(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<ArrayList<HiddenBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseBean<ArrayList<HiddenBean>>) {
                        hiddenDate.value = t
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }


    //获取缺陷库列表
    fun getDefetLibrary(mHashMap: HashMap<String, Any>) {
        // The response type is BaseBean<Any> and onNext stores nothing, so no field of this class
        // reflects this call.
        ApiManager.getInstance().create(NormalService::class.java)
                .getDefetLibrary(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: BaseBean<Any>) {

                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //隐患库
    fun dangerLibrary(mHashMap: HashMap<String, Any>, type: Int) {
        // Serialises mHashMap to JSON with Gson and wraps it in an application/json UTF-8
        // RequestBody; dangerLibrary takes this body rather than the map.
        val rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(mHashMap))
        ApiManager.getInstance().create(NormalService::class.java)
                .dangerLibrary(rb)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Empty onNext, so the response body is not kept anywhere in this class.
                    override fun onNext(t: BaseBean<Any>) {

                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //隐患等级
    fun getHiddenDangerLevel() {
        // Takes no parameters; like the library calls, its BaseBean<Any> result is received but
        // not stored.
        ApiManager.getInstance().create(NormalService::class.java)
                .getHiddenDangerLevel()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: BaseBean<Any>) {

                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    //巡检上报
    fun saveRecord(mHashMap: HashMap<String, Any>) {
        // Sends the inspection record in mHashMap through QuickService; a refusal or a failed
        // request is told in a toast.
        ApiManager.getInstance().create(QuickService::class.java)
                .saveRecord(mHashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: BaseBean<Any>) {
                        if (t.code != 200) ToastUtils.showShort(t.msg)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(e.localizedMessage ?: e.toString())
                    }

                })
    }
}
