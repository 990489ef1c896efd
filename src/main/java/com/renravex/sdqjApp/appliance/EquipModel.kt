/*
 * Wraps calls to a remote equipment service for the UI: each public method sends one request
 * through EquipService and publishes the decoded BaseBean into its own MutableLiveData field,
 * which screens observe. Methods that take a bean or a map to be saved serialize it with Gson into
 * a JSON RequestBody. Lookups pass a String, a map or nothing straight to EquipService. Every
 * request runs on the RxJava IO scheduler and delivers on the Android main thread. Methods share
 * no state beyond their own field and one set of subscriptions that is disposed when the
 * ViewModel is cleared, so they may be called in any order, and a repeated call
 * overwrites that field with whichever response arrives last.
 */
package com.renravex.sdqjApp.appliance

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dw.play.ApiManager
import com.dw.play.BaseBean
import com.dw.play.ServerSetting
import com.dw.play.bean.ApprovalBean
import com.dw.play.bean.DydjBean
import com.dw.play.bean.EquipBean
import com.dw.play.bean.EquipInfoBean
import com.dw.play.bean.FxdjBean
import com.dw.play.bean.GroupBean
import com.dw.play.bean.MyApprovalBean
import com.dw.play.bean.PlanBean
import com.dw.play.bean.PlanScreenBean
import com.dw.play.bean.ZbBean
import com.dw.play.equipService.EquipService
import com.google.gson.Gson
import com.renravex.sdqjApp.appliance.bean.ImportWareBean
import com.renravex.sdqjApp.appliance.bean.MyApplyBean
import com.renravex.sdqjApp.appliance.bean.SaveOrderBean
import com.renravex.sdqjApp.appliance.bean.TestBean
import com.renravex.sdqjApp.appliance.bean.WareHouseBean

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
 * Extends AndroidViewModel, so these fields live as long as the ViewModel scope rather than a
 * single Activity instance, and observers re-attaching after a configuration change receive the
 * last delivered response.
 */
class EquipModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each field starts with a null value and is written only by one method below, so an observer
     * gets nothing until that method's first response (or, for the three saves, failure) arrives;
     * this one is fed by wareHouse.
     */
    var wareHouseDate:MutableLiveData<BaseBean<Any>> = MutableLiveData()
    var inWareHouseDate:MutableLiveData<BaseBean<Any>> = MutableLiveData()
    var saveWarehouseDate:MutableLiveData<BaseBean<Any>> = MutableLiveData()
    /**
     * Written by getPageList, not by a method named after approvals.
     */
    var myApprovalDate:MutableLiveData<BaseBean<ArrayList<MyApprovalBean>>> = MutableLiveData()
    /**
     * Written by findOther.
     */
    var planDate:MutableLiveData<BaseBean<ArrayList<PlanBean>>> = MutableLiveData()
    var officeDate:MutableLiveData<BaseBean<ArrayList<PlanScreenBean>>> = MutableLiveData()
    var groupDate:MutableLiveData<BaseBean<ArrayList<GroupBean>>> = MutableLiveData()
    var equipDate:MutableLiveData<BaseBean<ArrayList<EquipBean>>> = MutableLiveData()
    var dydjDate:MutableLiveData<BaseBean<ArrayList<DydjBean>>> = MutableLiveData()
    var fxdjDate:MutableLiveData<BaseBean<ArrayList<FxdjBean>>> = MutableLiveData()
    /**
     * Written by getReviewer.
     */
    var approvalDate:MutableLiveData<BaseBean<ArrayList<ApprovalBean>>> = MutableLiveData()
    var saveOrderDate:MutableLiveData<BaseBean<Any>> = MutableLiveData()
    var examineDate:MutableLiveData<BaseBean<Any>> = MutableLiveData()
    /**
     * Written by reviseequipparent.
     */
    var equipParsenDate:MutableLiveData<BaseBean<ArrayList<ZbBean>>> = MutableLiveData()
    /**
     * Written by queryparentmessage.
     */
    var parentMessage:MutableLiveData<BaseBean<ArrayList<EquipInfoBean>>> = MutableLiveData()
    /**
     *出库申请保存
     */
    fun wareHouse( wareHouseBean: WareHouseBean){
        // Gson turns the whole bean into one JSON object, and by default it leaves out fields
        // whose value is null, so an unset property sends no key at all; the media type marks the
        // body as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(wareHouseBean))
        // Every method asks ApiManager for EquipService with the same base address, so moving the
        // server means changing this argument in each method.
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // The network work runs on Schedulers.io(), and observeOn moves the result to the main
        // thread before onNext runs.
        service.wareHouse( body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<Any>> {
                override fun onComplete() {

                }

                // onSubscribe only records the subscription so it is disposed with this
                // ViewModel; onComplete takes no action.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<Any>) {
                    // Assigning value directly requires the main thread, which the observeOn above
                    // guarantees; posting from a background thread would need postValue instead.
                    wareHouseDate.value = t

                }

                // A network, HTTP or parsing failure is published as a reply without code 200,
                // which the screen shows as a failure.
                override fun onError(e: Throwable) {
                    wareHouseDate.value = BaseBean(0, e.toString(), Any())
                }

            })
    }
    /**
     *入库申请保存
     */
    fun inWareHouse( wareHouseBean: WareHouseBean){
        // Builds the same kind of JSON body from a WareHouseBean as wareHouse; only the endpoint
        // and the target field inWareHouseDate differ.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(wareHouseBean))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.inWareHouse( body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<Any>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<Any>) {
                    // Delivered on the main thread; replaces any earlier response.
                    inWareHouseDate.value = t

                }

                override fun onError(e: Throwable) {
                    inWareHouseDate.value = BaseBean(0, e.toString(), Any())
                }

            })
    }
    /**
     *入库申请保存
     */
    fun saveWarehouse( importWareBean: ImportWareBean){
        // Serializes an ImportWareBean rather than a WareHouseBean, so its JSON keys follow that
        // class's fields.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(importWareBean))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.saveWarehouse( body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<Any>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<Any>) {
                    // Published to saveWarehouseDate, separate from inWareHouseDate, so the two
                    // calls can be observed independently.
                    saveWarehouseDate.value = t

                }

                override fun onError(e: Throwable) {
                    saveWarehouseDate.value = BaseBean(0, e.toString(), Any())
                }

            })
    }

    private var pageListRequest: Disposable? = null

    /**
     *获取我的工单
     */
    fun getPageList(bean: MyApplyBean){
        // The whole MyApplyBean, including any paging fields it holds, is sent as one JSON body.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(bean))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.getPageList( body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<MyApprovalBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // A newer page request cancels the one still pending, so the late reply of
                    // another tab or page is not added to the list the newer one starts afresh.
                    pageListRequest?.dispose()
                    pageListRequest = d
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<MyApprovalBean>>) {
                    // A BaseBean holding an ArrayList of MyApprovalBean is published into
                    // myApprovalDate.
                    myApprovalDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * Unlike examine, this passes the map to EquipService as it stands instead of encoding it into
     * a JSON body, so how its entries reach the server is decided by EquipService.findOther.
     */
    fun findOther(mHashMap: HashMap<String, String>){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.findOther( mHashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<PlanBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<PlanBean>>) {
                    // The plan list ends up in planDate, the field for this method.
                    planDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * 获取作业区
     */
    fun officeList(){
        // Sends no arguments; the server decides which entries to return.
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.officeList( )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<PlanScreenBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<PlanScreenBean>>) {
                    // Observers of officeDate receive this office list.
                    officeDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * 获取作业组
     */
    fun gourpSelect(id:String){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // The id is passed through unchecked, so an empty string is sent as it is.
        service.gourpSelect( id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<GroupBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<GroupBean>>) {
                    // A later call for a different id replaces the group list stored here.
                    groupDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
    /**
     * 获取设备部
     */
    fun equipMentSelect(){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // Always sends the literal 0; callers cannot choose a different value through this method.
        service.equipMentSelect(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<EquipBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<EquipBean>>) {
                    // Observers of equipDate receive this list.
                    equipDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
    /**
     * 获取动火等级
     */
    fun getworkdydj(){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // Takes no arguments, so every call requests the same list.
        service.getworkdydj( )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<DydjBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<DydjBean>>) {
                    // Fills dydjDate, the field observed for this list.
                    dydjDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
    /**
     * 获取防险等级
     */
    fun workPlanSelect(){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // Takes no arguments, yet its result feeds fxdjDate, not planDate.
        service.workPlanSelect( )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<FxdjBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<FxdjBean>>) {
                    // The result is stored in fxdjDate.
                    fxdjDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
    /**
     * 获取审查人
     */
    fun getReviewer(id:String){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // The id is forwarded unchanged to EquipService.getReviewer.
        service.getReviewer( id )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<ApprovalBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<ApprovalBean>>) {
                    // The reviewer list is published to approvalDate.
                    approvalDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * 保存工单
     */
    fun saveOrder(bean: SaveOrderBean ){
        // The SaveOrderBean is encoded the same way as the warehouse beans: one JSON object with
        // null fields omitted.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(bean))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.saveOrder(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<Any>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<Any>) {
                    // Only the server's BaseBean reply is published; the bean that was sent is not
                    // stored.
                    saveOrderDate.value = t

                }

                override fun onError(e: Throwable) {
                    saveOrderDate.value = BaseBean(0, e.toString(), Any())
                }

            })
    }

    /**
     * 检修现场审查
     */
    fun examine(mHashMap:HashMap<String,String?> ){
        // Gson encodes a HashMap of String to String as a flat JSON object; for example, a map
        // holding "k" to "1" is sent as {"k":"1"}, and an empty map is sent as {}.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(mHashMap))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.examine(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<Any>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<Any>) {
                    // Observers of examineDate see this reply; a failure is published as a reply
                    // without code 200.
                    examineDate.value = t

                }

                override fun onError(e: Throwable) {
                    examineDate.value = BaseBean(0, e.toString(), Any())
                }

            })
    }

    /**
     * 获取设备配件值
     */
    fun reviseequipparent(bean: TestBean){
        // The TestBean is JSON-encoded like the other request beans, and the reply is a list of
        // ZbBean.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(bean))
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        service.reviseequipparent(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<ZbBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<ZbBean>>) {
                    // Stored in equipParsenDate; the name is kept as it stands in the code.
                    equipParsenDate.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
    /**
     * 查询配件相关信息
     */
    fun queryparentmessage(id:String){
        var service= ApiManager.getInstance().create(EquipService::class.java, ServerSetting.url("http://10.138.107.141:9002/"))
        // The id is sent unchanged, and the reply is a list of EquipInfoBean.
        service.queryparentmessage( id )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<ArrayList<EquipInfoBean>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: BaseBean<ArrayList<EquipInfoBean>>) {
                    // Each response replaces parentMessage, so when requests overlap, the last
                    // response to arrive wins, not the last request made.
                    parentMessage.value = t

                }

                override fun onError(e: Throwable) {
                }

            })
    }
}
