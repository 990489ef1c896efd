/*
 * Shows a list of cameras fetched from a remote service and lets the user narrow it with four
 * cascading filters: office, voltage level, line and tower. Each filter's options come from an
 * RxJava request whose result refills a list field on the main thread. Picking an option in a
 * popup resets every filter below it, loads the next level's options and queries the videos again
 * with the current pmsId, voltageLevel, lineId and towerId. The current choice at each level is
 * kept in the select flags of that level's beans, which are copied into ScreenBean rows whenever a
 * popup opens. Tapping a video opens VideoMainActivity with that video's bean.
 */
package com.dw.play

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.LineBean
import com.dw.play.bean.OfficeBean
import com.dw.play.bean.TowerBean
import com.dw.play.bean.VideoFileBean
import com.dw.play.bean.VoltageLevelBean
import com.dw.play.utils.DialogUtils
import com.dw.play.utils.ShareUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Filter state lives in mutable fields. Every request observes on AndroidSchedulers.mainThread(),
 * so these fields are only read and written on the main thread.
 */
class VideoListActivity : BaseMvvmActivity() {
    /**
     * The adapter holds this exact instance. Results are therefore cleared and added in place,
     * never assigned as a new list.
     */
    private val videoList = ArrayList<VideoFileBean>()

    private val videoAdapter = VideoNewAdapter(this, videoList)
    private val disposables = CompositeDisposable()
    /**
     * After getAllOffice answers, element 0 is always the added "00" entry that stands for all
     * cities, followed by the offices the server returned.
     */
    var officeList = ArrayList<OfficeBean>()
    var voltageLevelList = ArrayList<VoltageLevelBean>()
    /**
     * Sent as cityCode and used to look up voltage levels and lines. It changes only when a
     * specific office is chosen, so picking the "00" entry leaves its previous value in place.
     */
    var pmsId = ""
    /**
     * An empty voltageLevel, lineId or towerId means no filter at that level. Choosing a higher
     * level resets every lower one to "".
     */
    var voltageLevel = ""
    var lineId = ""
    var towerId = ""
    var lineList = ArrayList<LineBean>()
    var towerList = ArrayList<TowerBean>()
    /**
     * Rebuilt each time a filter header is tapped and passed to the popup. The popup callback
     * receives one of these rows as data, along with its index in this list.
     */
    private var screenData: ArrayList<Any>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    /**
     * If the "token" extra is missing, the text "null" is saved, because toString on a null
     * String? returns that.
     */
    override fun initView() {
        var tokenStr = intent.getStringExtra("token")
        ShareUtils.getInstance().saveToken(tokenStr.toString())
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.verdio_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.verdio_list).adapter = videoAdapter
        // Two requests start under one loading indicator. Both getAllOffice and the type 0 video
        // query dismiss it, so it hides when the first of them finishes.
        showLoading("加载中...")
        getAllOffice()


        // All four keys are empty, so the first query asks for cameras with no filter. Type 0 lets
        // its callback close the indicator.
        val mMap = HashMap<String, String>()
        mMap["cityCode"] = ""//地市codeAll则传空
        mMap["dydj"] = ""//电压等级 code
        mMap["lineId"] = ""//线路id
        mMap["runningTowerId"] = ""//杆塔id
        getCameraByLineIdOrRunningTowerId(mMap, 0)
    }

    override fun initData() {
        initEvent()
    }

    /**
     * The first three filter handlers follow the same order. They rebuild screenData from the
     * level's list, show a toast and stop if that list is empty, and then use checkShow so that a
     * second tap closes an open popup instead of stacking another.
     */
    private fun initEvent() {
        findViewById<LinearLayout>(R.id.back_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                finish()
            }
        })
        // Office filter. It is always the first level and is filled once, by getAllOffice.
        findViewById<LinearLayout>(R.id.screen_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                screenData = ArrayList<Any>()
                val size = officeList.size
                if (size <= 0) {
                    Toast.makeText(this@VideoListActivity, "未获取到运维班组", Toast.LENGTH_SHORT).show()
                    return
                }
                for (i in 0 until size) {
                    val bean = officeList[i]
                    Log.d("SQY","office "+bean.select)
                    val bean1 = ScreenBean(bean.id, bean.name, bean.pmsId,bean.select)
                    screenData!!.add(bean1)
                }
                // Placed after the empty check, so with no offices a tap only shows the toast,
                // even when a popup is already open.
                if (checkShow()) {
                    return
                }
                DialogUtils.showPopWindow(
                    findViewById<LinearLayout>(R.id.ll_1),
                    this@VideoListActivity,
                    screenData!!, object : DialogUtils.ScreenCallBack {
                        // Changing the office invalidates everything below it. Lower lists, ids
                        // and header labels are reset before the new requests go out.
                        override fun callBack(data: Any, position: Int) {
                            DialogUtils.dismissPop()
                            val bean = data as ScreenBean

                            findViewById<TextView>(R.id.screen_text_2).text =
                                bean.name

                            towerList.clear()
                            lineList.clear()
                            voltageLevelList.clear()
                            lineId = ""
                            voltageLevel = ""
                            towerId = ""
                            findViewById<TextView>(R.id.screen_text_3).text = "电压等级"
                            findViewById<TextView>(R.id.screen_text_4).text = "全部线路"
                            findViewById<TextView>(R.id.screen_text_5).text = "全部杆塔"

                            // Exactly the tapped index gets select 1 and all others get 0. For
                            // example, tapping position 2 of four offices leaves flags 0,0,1,0,
                            // and the next popup's rows carry those flags.
                            for (i in 0 until officeList.size) {
                                if (position == i) {
                                    officeList[i].select = 1
                                }else{
                                    officeList[i].select = 0
                                }
                            }

                            val mMap = HashMap<String, String>()
                            mMap["dydj"] = ""//电压等级 code
                            mMap["lineId"] = ""//线路id
                            mMap["runningTowerId"] = ""//杆塔id
                            // "00" is the id of the entry added in getAllOffice. Choosing it sends
                            // an empty cityCode and fetches no voltage levels, so voltageLevelList
                            // stays cleared and the voltage header only shows its toast.
                            if (bean.id == "00") {
                                mMap["cityCode"] = ""

                            } else {
                                // The row's screenId is the office value that both the voltage
                                // lookup and the cityCode filter need.
                                pmsId = bean.screenId
                                getDydjSelectByOfficePmsId(pmsId)
                                mMap["cityCode"] = pmsId
                            }

                            showLoading("获取视频中...")
                            // Type 0 is used because getDydjSelectByOfficePmsId also dismisses the
                            // indicator. Whichever of the two requests returns first hides it.
                            getCameraByLineIdOrRunningTowerId(mMap, 0)

                        }
                    })
            }
        })

        // Voltage filter. Its list is filled only after a specific office has been chosen.
        findViewById<LinearLayout>(R.id.screen_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                screenData = ArrayList<Any>()
                val size = voltageLevelList.size
                if (size <= 0) {
                    Toast.makeText(this@VideoListActivity, "未获取到电压等级", Toast.LENGTH_SHORT).show()
                    return
                }
                for (i in 0 until size) {
                    val bean = voltageLevelList[i]
                    val bean1 = ScreenBean("", bean.name, bean.code, bean.select)
                    screenData!!.add(bean1)
                }
                if (checkShow()) {
                    return
                }

                DialogUtils.showPopWindow(
                    findViewById<LinearLayout>(R.id.ll_1),
                    this@VideoListActivity,
                    screenData!!,
                    object : DialogUtils.ScreenCallBack {
                        override fun callBack(data: Any, position: Int) {

                            for (i in 0 until voltageLevelList.size) {
                                if (position == i) {
                                    voltageLevelList[i].select = 1
                                } else {
                                    voltageLevelList[i].select = 0
                                }
                            }
                            val bean = data as ScreenBean
                            findViewById<TextView>(R.id.screen_text_3).text =
                                bean.name
                            // Must be assigned before getLineSelectByOfficePmsIdAndDydj runs,
                            // because that method reads the voltageLevel field rather than taking
                            // an argument.
                            voltageLevel = bean.screenId

                            findViewById<TextView>(R.id.screen_text_4).text = "全部线路"
                            findViewById<TextView>(R.id.screen_text_5).text = "全部杆塔"
                            lineId = ""
                            towerId = ""
                            lineList.clear()
                            towerList.clear()
                            DialogUtils.dismissPop()
                            showLoading("获取视频中...")
                            // This line request is the one that dismisses the indicator. The video
                            // query below passes type 1 and leaves it up, so the spinner lasts
                            // until the line options arrive or fail.
                            getLineSelectByOfficePmsIdAndDydj()

                            val mMap = HashMap<String, String>()
                            mMap["cityCode"] = pmsId//地市code
                            mMap["dydj"] = voltageLevel//电压等级 code
                            mMap["lineId"] = ""//线路id
                            mMap["runningTowerId"] = ""//杆塔id
                            // The query filters by office and voltage only, since line and tower
                            // were just cleared.
                            getCameraByLineIdOrRunningTowerId(mMap, 1)

                        }
                    })


            }
        })
        // Line filter. Unlike the other headers it checks for an open popup first, so a tap closes
        // any open popup even when lineList is empty.
        findViewById<LinearLayout>(R.id.screen_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                if (checkShow()) {
                    return
                }
                screenData = ArrayList<Any>()
                val size = lineList.size
                if (size <= 0) {
                    Toast.makeText(this@VideoListActivity, "未获取到线路", Toast.LENGTH_SHORT).show()
                    return
                }
                for (i in 0 until size) {
                    val bean = lineList[i]
                    val bean1 = ScreenBean("", bean.name, bean.id, bean.select)
                    screenData!!.add(bean1)
                }

                DialogUtils.showPopWindow(
                    findViewById<LinearLayout>(R.id.ll_2),
                    this@VideoListActivity,
                    screenData!!,
                    object : DialogUtils.ScreenCallBack {
                        override fun callBack(data: Any, position: Int) {

                            for (i in 0 until lineList.size) {
                                if (position == i) {
                                    lineList[i].select = 1
                                } else {
                                    lineList[i].select = 0
                                }
                            }
                            val bean = data as ScreenBean
                            findViewById<TextView>(R.id.screen_text_4).text =
                                bean.name
                            // Set before getTowerSelectByLineId, which reads the lineId field.
                            lineId = bean.screenId

                            findViewById<TextView>(R.id.screen_text_5).text = "全部杆塔"

                            // Only the tower level is reset here. Office and voltage choices stay
                            // and are sent again with the new line.
                            towerList.clear()
                            towerId = ""
                            DialogUtils.dismissPop()
                            showLoading("获取视频中...")
                            getTowerSelectByLineId()
                            val mMap = HashMap<String, String>()
                            mMap["cityCode"] = pmsId//地市code
                            mMap["dydj"] = voltageLevel//电压等级 code
                            mMap["lineId"] = lineId//线路id
                            mMap["runningTowerId"] =""//杆塔id
                            // Type 1 again, so the indicator is closed by the tower request rather
                            // than by this query.
                            getCameraByLineIdOrRunningTowerId(mMap, 1)
                        }
                    })
            }
        })
        // Tower filter, the last level. No further options are loaded, so the video query uses
        // type 0 and closes the indicator itself.
        findViewById<LinearLayout>(R.id.screen_5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                screenData = ArrayList<Any>()
                val size = towerList.size
                if (size <= 0) {
                    Toast.makeText(this@VideoListActivity, "未获取到杆塔", Toast.LENGTH_SHORT).show()
                    return
                }
                for (i in 0 until size) {
                    val bean = towerList[i]
                    val bean1 = ScreenBean("", bean.name, bean.id, bean.select)
                    screenData!!.add(bean1)
                }
                if (checkShow()) {
                    return
                }
                DialogUtils.showPopWindow(
                    findViewById<LinearLayout>(R.id.ll_2),
                    this@VideoListActivity,
                    screenData!!,
                    object : DialogUtils.ScreenCallBack {
                        override fun callBack(data: Any, position: Int) {

                            for (i in 0 until towerList.size) {
                                if (position == i) {
                                    towerList[i].select = 1
                                } else {
                                    towerList[i].select = 0
                                }
                            }
                            val bean = data as ScreenBean
                            findViewById<TextView>(R.id.screen_text_5).text =
                                bean.name
                            // All four ids are now sent together, giving the narrowest query.
                            towerId = bean.screenId
                            DialogUtils.dismissPop()
                            showLoading("获取视频中...")
                            val mMap = HashMap<String, String>()
                            mMap["cityCode"] = pmsId//地市code
                            mMap["dydj"] = voltageLevel//电压等级 code
                            mMap["lineId"] = lineId//线路id
                            mMap["runningTowerId"] = towerId//杆塔id
                            getCameraByLineIdOrRunningTowerId(mMap, 0)
                        }
                    })
            }
        })

        // The clicked bean goes to VideoMainActivity under the "bean" key. The position indexes
        // videoList, the same list the adapter shows.
        videoAdapter.onItemClickListener = (object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                var intent = Intent(this@VideoListActivity, VideoMainActivity::class.java)
                intent.putExtra("bean", videoList[position])
                startActivity(intent)
            }
        })
    }

    /**
     * Returns true after closing an open popup, so the caller stops and that click only closes it.
     * It returns false when nothing was open.
     */
    fun checkShow(): Boolean {
        if (DialogUtils.isShowing()) {
            DialogUtils.dismissPop()
            return true
        } else {
            return false
        }
    }

    /**
     * Loads the office options once, from initView. On errors it only logs and dismisses the
     * indicator, so officeList keeps its earlier contents, which are empty on first load.
     */
    private fun getAllOffice() {
        ApiManager.getInstance().create(VideoService::class.java)
            .allOffice.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<OfficeBean>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getAllOffice " + e.localizedMessage)
                    dismissLoading()
                }

                override fun onComplete() {
                }


                override fun onNext(data: BaseBean<List<OfficeBean>>) {
                    Log.d("SQY", "getAllOffice " + data)
                    officeList.clear()
                    // The "00" entry is added for every response, with select 1, so "all cities"
                    // starts out chosen. A non-200 reply leaves it as the only option.
                    officeList.add(OfficeBean("00", "全部地市", "", 1))
                    if (data.code == 200) {
                        officeList.addAll(data.data)
                    }
                    dismissLoading()

                }
            });
    }

    /**
     * The parameter shadows the pmsId field but holds the same value at the only call site shown.
     * A non-200 reply leaves voltageLevelList empty, so the voltage header shows its toast.
     */
    fun getDydjSelectByOfficePmsId(pmsId: String) {
        ApiManager.getInstance().create(VideoService::class.java)
            .getDydjSelectByOfficePmsId(pmsId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<VoltageLevelBean>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getDydjSelectByOfficePmsId " + e.localizedMessage)
                    dismissLoading()
                }

                override fun onComplete() {
                }


                override fun onNext(data: BaseBean<List<VoltageLevelBean>>) {
                    Log.d("SQY", "getDydjSelectByOfficePmsId " + data)
                    voltageLevelList.clear()
                    if (data.code == 200) {
                        voltageLevelList.addAll(data.data)
                    }
                    dismissLoading()
                }
            });
    }

    /**
     * Reads pmsId and voltageLevel from fields, so the caller must assign them first. A non-200
     * reply leaves lineList empty.
     */
    fun getLineSelectByOfficePmsIdAndDydj() {
        ApiManager.getInstance().create(VideoService::class.java)
            .getLineSelectByOfficePmsIdAndDydj(pmsId, voltageLevel)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<LineBean>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    Log.d("SQY", " onError getLineSelectByOfficePmsIdAndDydj " + e.localizedMessage)

                }

                override fun onComplete() {
                }


                override fun onNext(data: BaseBean<List<LineBean>>) {
                    Log.d("SQY", "getLineSelectByOfficePmsIdAndDydj " + data)
                    lineList.clear()
                    if (data.code == 200) {
                        lineList.addAll(data.data)
                    }
                    dismissLoading()
                }
            });
    }

    /**
     * Uses the lineId field. It also closes the indicator left open by the type 1 video query
     * after a line is picked.
     */
    fun getTowerSelectByLineId() {
        ApiManager.getInstance().create(VideoService::class.java)
            .getTowerSelectByLineId(lineId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<TowerBean>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    Log.d("SQY", " onError getTowerSelectByLineId " + e.localizedMessage)

                }

                override fun onComplete() {
                }


                override fun onNext(data: BaseBean<List<TowerBean>>) {
                    Log.d("SQY", "getTowerSelectByLineId " + data)
                    towerList.clear()
                    if (data.code == 200) {
                        towerList.addAll(data.data)
                    }
                    dismissLoading()
                }
            });
    }

    /**
     * type 1加载中提示和关闭是线路接口调用
     * */
    fun getCameraByLineIdOrRunningTowerId(mMap: HashMap<String,String>,type:Int) {
        // A 200 reply with rows refreshes the adapter and shows the list. A 200 reply with no
        // rows, a non-200 reply or an error shows the no_data view instead.
        ApiManager.getInstance()
            .create(VideoService::class.java)
            .getCameraByLineIdOrRunningTowerId(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<VideoFileBean>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getCameraByLineIdOrRunningTowerId " + e.localizedMessage)
                    findViewById<RecyclerView>(R.id.verdio_list).visibility = View.GONE
                    findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                    dismissLoading()
                }

                override fun onComplete() {
                }


                override fun onNext(data: BaseBean<List<VideoFileBean>>) {
                    Log.d("SQY", "getCameraByLineIdOrRunningTowerId " + data)
                    if (data.code == 200) {
                        // Only a 200 reply replaces videoList. On other codes or errors the old
                        // rows stay in the list but are hidden behind no_data.
                        videoList.clear()
                        videoList.addAll(data.data)
                        if (videoList.size > 0) {
                            // The adapter is told of changes only when rows exist. After an empty
                            // 200 reply it still holds the cleared list while the RecyclerView is
                            // gone.
                            videoAdapter.notifyDataSetChanged()
                            findViewById<RecyclerView>(R.id.verdio_list).visibility = View.VISIBLE
                            findViewById<View>(R.id.no_data).visibility = View.GONE
                        } else {
                            findViewById<RecyclerView>(R.id.verdio_list).visibility = View.GONE
                            findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                        }
                    }else{
                        findViewById<RecyclerView>(R.id.verdio_list).visibility = View.GONE
                        findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                    }
                    // Type 1 means the options request started with this query owns the indicator,
                    // so this callback must not close it early.
                    if (type != 1) {
                        dismissLoading()
                    }
                }
            });
    }
    /**
     * Nothing is observed here. Every result arrives through the Rx subscriptions in the methods
     * above.
     */
    override fun initObservable() {
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

}
