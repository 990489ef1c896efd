/*
 * Shows a list of camera video sources and narrows it with four cascading filters: office, voltage
 * level, line and tower. Each filter tap builds a popup from the option list for that level. Each
 * choice stores the chosen id and clears every narrower choice. It then fetches the options for
 * the next level and queries the cameras again with a four-key map. The chosen ids and the option
 * lists are shared fields that the click handlers and the network callbacks all read and write.
 * Each video plays inline in its list item or in one shared full-screen player, and both players
 * follow the activity lifecycle.
 */
package com.dw.play

import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.dou361.ijkplayer.widget.PlayerView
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

import kotlinx.android.synthetic.main.activity_video_main.*

import java.util.HashMap

class VedioListActivity : BaseMvvmActivity() {

    /**
     * Player view of the list item tapped most recently; it stays null until the first item click,
     * so the lifecycle methods use safe calls on it.
     */
    private var palyer: PlayerView? = null
    /**
     * The single full-screen player, created once in initView on full_frame and reused for every
     * full-screen request.
     */
    private var fullPlayView: PlayerView? = null
    private var currentPosition = 0
    private var adapter: VideoAdapter? = null
    /**
     * Rebuilt from scratch on every filter tap. Its order matches the source list, so the position
     * passed back by the popup also indexes officeList, voltageLevelList, lineList or towerList.
     */
    var screenData: ArrayList<Any>? = null
    var officeList = arrayListOf<OfficeBean>()
    var voltageLevelList = arrayListOf<VoltageLevelBean>()
    /**
     * Chosen office id, sent as cityCode. It is set from the office's pmsId because that value is
     * passed as the third ScreenBean argument and read back as screenId.
     */
    var pmsId = ""
    var voltageLevel = ""
    var lineId = ""
    var towerId = ""
    var lineList = arrayListOf<LineBean>()
    var towerList = arrayListOf<TowerBean>()
    /**
     * Filled in place from camera query results. The adapter receives this same instance in
     * initView, and the click handlers index it by adapter position.
     */
    private var videoFileList = arrayListOf<VideoFileBean>()
    private val cameraDisposables = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    override fun initView() {
        // The token from the launching intent is saved before any request is built here; a missing
        // extra becomes the string form of null through toString().
        val token = intent.getStringExtra("token")
        ShareUtils.getInstance().saveToken(token.toString())
        fullPlayView = PlayerView(this, full_frame)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        verdio_list.layoutManager = layoutManager
        adapter = VideoAdapter(this, videoFileList)
        verdio_list.adapter = adapter
        // Office options load in the background while the first camera query runs with every
        // filter key empty.
        getAllOffice()
        val map = hashMapOf(
            Pair("cityCode", ""),
            Pair("dydj", ""),
            Pair("lineId", ""),
            Pair("runningTowerId", "")
        )
        getCameraByLineIdOrRunningTowerId(map)
    }

    override fun initData() {
        initEvent()
    }

    private fun initEvent() {
        back_ll.setOnClickListener {
            finish()
        }
        // Office filter. If the office list has not loaded or came back empty, a toast is shown
        // and no popup opens.
        screen_2.setOnClickListener {
            screenData = arrayListOf()
            if (officeList.size <= 0) {
                Toast.makeText(this, "未获取到运维班组", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            for (office in officeList) {
                Log.d("SQY", "office ${office.select}")
                // The selection flag is copied from the office so the popup can reflect the
                // previous choice.
                val sb = ScreenBean(office.id, office.name, office.pmsId, office.select)
                screenData?.add(sb)
            }
            // If a popup is already open, this tap only closes it and returns.
            if (checkShow()) return@setOnClickListener
            DialogUtils.showPopWindow(
                ll_1,
                this@VedioListActivity,
                screenData!!,
                object : DialogUtils.ScreenCallBack {
                    // Choosing an office resets voltage level, line and tower, because those
                    // options depend on the office. For example, with four offices and position 2
                    // chosen, the loop below leaves the select flags as 0, 0, 1, 0. The
                    // voltage-level request starts before the lists are cleared, but its result
                    // only arrives later on the main thread, so the clear cannot erase it.
                    override fun callBack(any: Any, position: Int) {
                        val data = any as ScreenBean
                        screen_text_2.text = data.name
                        pmsId = data.screenId
                        getDydjSelectByOfficePmsId(pmsId)
                        screen_text_3.text = "电压等级"
                        screen_text_4.text = "全部线路"
                        screen_text_5.text = "全部杆塔"
                        towerList.clear()
                        lineList.clear()
                        voltageLevelList.clear()
                        lineId = ""
                        voltageLevel = ""
                        towerId = ""
                        for (i in officeList.indices) {
                            if (position == i) {
                                officeList[i].select = 1
                            } else {
                                officeList[i].select = 0
                            }
                        }
                        DialogUtils.dismissPop()
                        // Only cityCode carries a value; the narrower keys are sent empty because
                        // their choices were just cleared.
                        val map = hashMapOf(
                            Pair("cityCode", pmsId),
                            Pair("dydj", ""),
                            Pair("lineId", ""),
                            Pair("runningTowerId", "")
                        )
                        getCameraByLineIdOrRunningTowerId(map)
                    }

                })
        }
        // Voltage-level filter. Its options exist only after an office has been chosen and
        // getDydjSelectByOfficePmsId has returned.
        screen_3.setOnClickListener {
            screenData = arrayListOf()
            if (voltageLevelList.size <= 0) {
                Toast.makeText(this, "未获取到电压等级", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            for (level in voltageLevelList) {
                // The level code goes into the screenId slot, so the callback reads it back as the
                // dydj value.
                val sb = ScreenBean("", level.name, level.code, level.select)
                screenData?.add(sb)
            }
            if (checkShow()) return@setOnClickListener
            DialogUtils.showPopWindow(
                ll_1,
                this@VedioListActivity,
                screenData!!,
                object : DialogUtils.ScreenCallBack {
                    // Choosing a level marks only that entry as selected and clears the line and
                    // tower choices, since lines depend on office and level.
                    override fun callBack(any: Any, position: Int) {
                        for (i in voltageLevelList.indices) {
                            if (position == i) {
                                voltageLevelList[i].select = 1
                            } else {
                                voltageLevelList[i].select = 0
                            }
                        }
                        val data = any as ScreenBean
                        screen_text_3.text = data.name
                        voltageLevel = data.screenId
                        screen_text_4.text = "全部线路"
                        screen_text_5.text = "全部杆塔"
                        lineId = ""
                        towerId = ""
                        lineList.clear()
                        towerList.clear()
                        DialogUtils.dismissPop()
                        // This request reads the pmsId and voltageLevel fields, so voltageLevel
                        // must be assigned above before it is called.
                        getLineSelectByOfficePmsIdAndDydj()
                        val map = hashMapOf(
                            Pair("cityCode", pmsId),
                            Pair("dydj", voltageLevel),
                            Pair("lineId", ""),
                            Pair("runningTowerId", "")
                        )
                        getCameraByLineIdOrRunningTowerId(map)
                    }

                })
        }
        // Line filter, anchored at ll_2. Here the open-popup check runs before the empty-list
        // check.
        screen_4.setOnClickListener {
            if (checkShow()) return@setOnClickListener
            screenData = arrayListOf()
            if (lineList.size <= 0) {
                Toast.makeText(this, "未获取到线路", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            for (line in lineList) {
                val sb = ScreenBean("", line.name, line.id, line.select)
                screenData?.add(sb)
            }
            DialogUtils.showPopWindow(
                ll_2,
                this@VedioListActivity,
                screenData!!,
                object : DialogUtils.ScreenCallBack {
                    override fun callBack(any: Any, position: Int) {
                        for (i in lineList.indices) {
                            if (position == i) {
                                lineList[i].select = 1
                            } else {
                                lineList[i].select = 0
                            }
                        }
                        val data = any as ScreenBean
                        screen_text_4.text = data.name
                        // lineId must be set before getTowerSelectByLineId, which reads this field
                        // instead of taking a parameter.
                        lineId = data.screenId
                        screen_text_5.text = "全部杆塔"
                        towerList.clear()
                        towerId = ""
                        DialogUtils.dismissPop()
                        getTowerSelectByLineId()
                        val map = hashMapOf(
                            Pair("cityCode", pmsId),
                            Pair("dydj", voltageLevel),
                            Pair("lineId", lineId),
                            Pair("runningTowerId", "")
                        )
                        getCameraByLineIdOrRunningTowerId(map)
                    }

                })
        }
        // Tower filter. It is the narrowest level, so choosing a tower triggers no further option
        // fetch.
        screen_5.setOnClickListener {
            screenData = arrayListOf()
            if (towerList.size <= 0) {
                Toast.makeText(this, "未获取到杆塔", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            for (tower in towerList) {
                val sb = ScreenBean("", tower.name, tower.id, tower.select)
                screenData?.add(sb)
            }
            if (checkShow()) return@setOnClickListener
            DialogUtils.showPopWindow(
                ll_2,
                this@VedioListActivity,
                screenData!!,
                object : DialogUtils.ScreenCallBack {
                    override fun callBack(any: Any, position: Int) {
                        for (i in towerList.indices) {
                            if (position == i) {
                                towerList[i].select = 1
                            } else {
                                towerList[i].select = 0
                            }
                        }
                        val data = any as ScreenBean
                        screen_text_5.text = data.name
                        towerId = data.screenId
                        DialogUtils.dismissPop()
                        // This is the only query that fills all four keys.
                        val map = hashMapOf(
                            Pair("cityCode", pmsId),
                            Pair("dydj", voltageLevel),
                            Pair("lineId", lineId),
                            Pair("runningTowerId", towerId)
                        )
                        getCameraByLineIdOrRunningTowerId(map)
                    }

                })
        }

        // Tapping an item plays its source in that item's own PlayerView. The view is kept in
        // palyer so that pause, resume and destroy reach it.
        adapter!!.onItemClickListener = (object : OnVideoItemClickListener {
            override fun onClick(position: Int, playerView: PlayerView?) {
                currentPosition = position
                if (palyer !== playerView) {
                    palyer?.stopPlay()
                }
                palyer = playerView
                palyer!!.setScaleType(0)
                    .hideMenu(true)
                    .forbidTouch(false)
                    .showThumbnail {
                        it.setImageResource(R.mipmap.video_loading)
                    }
                    .setForbidDoulbeUp(true)
                    .hideBack(true)
                    .hideFullscreen(false)
                    .setOnlyFullScreen(false)
                    .setPlaySource(videoFileList[position].value)
                    .startPlay()

            }

        })
        // The full-screen button hides the list frame, shows full_frame, and plays the same source
        // in the shared full-screen player.
        adapter!!.onClick = (object : VideoAdapter.OnClick {
            override fun onClick(position: Int) {
                full_frame.visibility = View.VISIBLE
                list_frame.visibility = View.GONE
                fullPlayView!!.setScaleType(0)
                    .hideMenu(true)
                    .forbidTouch(false)
                    .showThumbnail {
                        it.setImageResource(R.mipmap.video_loading)
                    }
                    .setForbidDoulbeUp(true)
                    .hideBack(true)
                    .hideFullscreen(false)
                    .setPlaySource(videoFileList[position].value)
                    .toggleFullScreen()
                    .startPlay()
            }
        })
        // Leaving full screen reverses both the player's full-screen state and the frame
        // visibility. This keeps toggleFullScreen calls paired with the call made when entering.
        fullPlayView!!.fullScreenView.setOnClickListener {
            fullPlayView!!.toggleFullScreen()
            fullPlayView!!.stopPlay()
            full_frame.visibility = View.GONE
            list_frame.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when a popup was open and has just been closed. Callers then return, so a
     * second tap on any filter closes the popup instead of stacking another.
     */
    fun checkShow(): Boolean {
        if (DialogUtils.isShowing()) {
            DialogUtils.dismissPop()
            return true
        }
        return false
    }

    override fun initObservable() {

    }

    /**
     * Office options are fetched on the io scheduler and delivered on the main thread. The list is
     * cleared before the code check, so a non-200 reply leaves it empty and the office tap shows
     * its toast. A failed request leaves the previous contents in place.
     */
    private fun getAllOffice() {
        ApiManager.getInstance().create(VideoService::class.java).allOffice
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<OfficeBean>>> {
                override fun onSubscribe(d: Disposable) {
                    cameraDisposables.add(d)
                }

                override fun onNext(t: BaseBean<List<OfficeBean>>) {
                    Log.d("SQY", "getAllOffice $t")
                    officeList.clear()
                    if (t.code == 200) {
                        officeList.addAll(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getAllOffice ${e.localizedMessage}")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Fills voltageLevelList for the given office in the same way: cleared on every reply and
     * filled only when code is 200.
     */
    fun getDydjSelectByOfficePmsId(pmsId: String) {
        ApiManager.getInstance().create(VideoService::class.java).getDydjSelectByOfficePmsId(pmsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<VoltageLevelBean>>> {
                override fun onSubscribe(d: Disposable) {
                    cameraDisposables.add(d)
                }

                override fun onNext(t: BaseBean<List<VoltageLevelBean>>) {
                    Log.d("SQY", "getDydjSelectByOfficePmsId $t")
                    voltageLevelList.clear()
                    if (t.code == 200) {
                        voltageLevelList.addAll(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getDydjSelectByOfficePmsId ${e.localizedMessage}")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Takes no parameters; it reads pmsId and voltageLevel as they stand when it is called.
     */
    fun getLineSelectByOfficePmsIdAndDydj() {
        ApiManager.getInstance().create(VideoService::class.java)
            .getLineSelectByOfficePmsIdAndDydj(pmsId, voltageLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<LineBean>>> {
                override fun onSubscribe(d: Disposable) {
                    cameraDisposables.add(d)
                }

                override fun onNext(t: BaseBean<List<LineBean>>) {

                    Log.d("SQY", "getLineSelectByOfficePmsIdAndDydj $t")
                    lineList.clear()
                    if (t.code == 200) {
                        lineList.addAll(t.data)
                    }

                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getLineSelectByOfficePmsIdAndDydj ${e.localizedMessage}")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Fills towerList for the current lineId field. Any reply clears the old towers first.
     */
    fun getTowerSelectByLineId() {
        ApiManager.getInstance().create(VideoService::class.java).getTowerSelectByLineId(lineId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<TowerBean>>> {
                override fun onSubscribe(d: Disposable) {
                    cameraDisposables.add(d)
                }

                override fun onNext(t: BaseBean<List<TowerBean>>) {
                    Log.d("SQY", "getTowerSelectByLineId $t")
                    towerList.clear()
                    if (t.code == 200) {
                        towerList.addAll(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getTowerSelectByLineId ${e.localizedMessage}")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Runs a camera query with the given filter map and shows a loading indicator first. Every
     * onNext and onError path calls dismissLoading. A code of 200 with items shows the list, while
     * an empty result, another code or an error shows no_data.
     */
    fun getCameraByLineIdOrRunningTowerId(mMap: HashMap<String, String>) {
        showLoading("加载视频...")

        ApiManager.getInstance().create(VideoService::class.java)
            .getCameraByLineIdOrRunningTowerId(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseBean<List<VideoFileBean>>> {
                override fun onSubscribe(d: Disposable) {
                    cameraDisposables.add(d)

                }

                override fun onNext(t: BaseBean<List<VideoFileBean>>) {
                    Log.d("SQY", "getCameraByLineIdOrRunningTowerId $t")
                    // The list is replaced only on code 200, so a failed code keeps the old items
                    // behind the hidden list.
                    if (t.code == 200) {
                        videoFileList.clear()
                        videoFileList.addAll(t.data)
                        if (videoFileList.size > 0) {
                            // The adapter is refreshed only when items arrived; with zero items
                            // the list view is hidden instead.
                            adapter!!.notifyDataSetChanged()
                            verdio_list.visibility = View.VISIBLE
                            no_data.visibility = View.GONE
                        } else {
                            verdio_list.visibility = View.GONE
                            no_data.visibility = View.VISIBLE
                        }
                    } else {
                        verdio_list.visibility = View.GONE
                        no_data.visibility = View.VISIBLE
                    }
                    dismissLoading()
                }

                override fun onError(e: Throwable) {
                    Log.d("SQY", " onError getCameraByLineIdOrRunningTowerId ${e.localizedMessage}")
                    verdio_list.visibility = View.GONE
                    no_data.visibility = View.VISIBLE
                    dismissLoading()
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Both players pause with the activity; the safe calls skip the list player before any item
     * has been tapped.
     */
    override fun onPause() {
        super.onPause()
        palyer?.onPause()
        fullPlayView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        palyer?.onResume()
        fullPlayView?.onResume()
    }

    /**
     * Both players are released after the base class handles destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraDisposables.dispose()
        palyer?.onDestroy()
        fullPlayView?.onDestroy()
    }
}
