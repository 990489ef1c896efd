/*
 * Shows a live camera stream and sends pan, tilt, zoom and preset commands for that camera over
 * HTTP. onCreate reads a VideoFileBean from the intent, starts a PlayerView on its stream, fills
 * the info labels, loads the camera's presets and wires the control buttons. Every control handler
 * writes the shared fields command and stop, then calls startControl, which packs them with
 * cameraid, para and type into JSON and passes it to ptzControlUrl. A screen-bright wake lock is
 * taken in onCreate and onResume and released on pause, destroy or back.
 */
package com.dw.play

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.dou361.ijkplayer.bean.VideoijkBean
import com.dou361.ijkplayer.widget.PlayerView
import com.dw.play.bean.PresetBean
import com.dw.play.bean.VideoControlBean
import com.dw.play.bean.VideoFileBean
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_video_main_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Holds one camera's playback and control state; every handler runs on the main thread, so command
 * and stop are read by startControl right after being written.
 */
class VideoMainActivity : AppCompatActivity() {
    var rootView: View? = null
    /**
     * Set in onCreate; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var bean: VideoFileBean
    private var mContext: Context? = null
    private var list: ArrayList<VideoijkBean>? = null
    private var player: PlayerView? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private val presetDisposables = CompositeDisposable()
    /**
     * Last chosen action, sent verbatim as VideoControlBean.command; it stays set between
     * requests, so zoom, stop and preset calls reuse or overwrite it.
     */
    private var command = ""   //命令
    /**
     * Set to 0 on press and 1 on release of a direction button, and flipped by the stop button;
     * sent with every request.
     */
    private var stop: Int = 0  //1  表示停止操作

    private var cameraid = ""
    /**
     * Fixed value sent as para on every control request.
     */
    private var para = "30"
    /**
     * Fixed value sent as type on every control request.
     */
    private var type = "ptzcontrol"
    private var mPresetList = arrayListOf<PresetBean>()
    /**
     * The adapter holds this same list instance, so obPreset only has to mutate mPresetList and
     * call notifyDataSetChanged for the rows to update.
     */
    private var mAdapter = PresetAdapter(this, mPresetList)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must supply a VideoFileBean under "bean"; without it the !! throws and the
        // activity never starts.
        bean = intent.getParcelableExtra<VideoFileBean>("bean")!!
        mContext = this
        cameraid = bean.code
        // Inflated by hand, not through setContentView(id), because the same root is handed to
        // PlayerView so it can find its views inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_main_layout, null)
        setContentView(rootView)
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Keeps the screen on and bright while the stream is shown; acquire has no timeout, so the
        // lock lasts until released.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG")
        // onResume acquires again, so a single release must be enough
        wakeLock!!.setReferenceCounted(false)
        wakeLock!!.acquire()
        list = ArrayList()

        //默认第一组
        val videoijkBean = VideoijkBean()
        // The play source holds this single entry, built from bean.value.
        videoijkBean.stream = "标清"
        videoijkBean.url = bean.value
        list!!.add(videoijkBean)

        // Anonymous subclass of PlayerView so the orientation toggle can also show or hide the
        // stream selector.
        player = object : PlayerView(this, rootView) {
            // When the bar is in portrait, hideSteam(true) and switch to landscape; otherwise
            // hideSteam(false) and switch back to portrait, so the two calls always flip together.
            override fun toggleProcessDurationOrientation(): PlayerView {
                hideSteam(if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) true else false)
                return setProcessDurationOrientation(if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
                .showThumbnail { ivThumbnail -> ivThumbnail.setImageResource(R.mipmap.video_loading) }

                .hideFullscreen(false)
                .setTitle(bean.cameraName)
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .setPlaySource(list)
                .setChargeTie(true, 60)
                .startPlay()

        video_name.text = bean.cameraName

        line_name.text = bean.lineName

        tower_num.text = bean.towerNo

        office_name.text = bean.officeName

        volt_level.text = bean.dydj

        // The player's back view closes the whole activity; the back key goes through
        // onBackPressed instead.
        player!!.backView.setOnClickListener {
            finish()

        }

        // Starts in pan/tilt mode, matching the layout's initial visibility; the two tab clicks in
        // initControl keep selection and visibility in step.
        yt_control.isSelected = true
        preset_control.isSelected = false
        preset_recy.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        preset_recy.adapter = mAdapter
        // Preset lookup is keyed by the camera code; the result fills mPresetList asynchronously.
        val map = HashMap<String, String>()
        map["callNum"] = bean.code
        map["remarks"] = "实时监控"
        obPreset(map)
        initControl()

        mAdapter.onItemClick = (object : PresetAdapter.OnItemClick {
            // type 1, 2 and 3 map to set, go to and clear preset; any other type leaves command as
            // it was and still sends a request.
            override fun onItemClick(position: Int, type: Int) {
                when (type) {
                    1 -> {
                        command = "set\u00a0preset"
                    }
                    2 -> {
                        command = "goto_preset"
                    }
                    3 -> {
                        command = "clear\u00a0preset"
                    }
                }
                startControl()
            }

        })
    }

    /**
     * 云台控制
     */

    private fun initControl() {
        //云台控制
        yt_control.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                yt_control.isSelected = true
                preset_control.isSelected = false
                yt_control_ll.visibility = View.VISIBLE
                preset_recy.visibility = View.GONE
            }
        })
        //预置位控制
        preset_control.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                yt_control.isSelected = false
                preset_control.isSelected = true
                yt_control_ll.visibility = View.GONE
                preset_recy.visibility = View.VISIBLE
            }
        })

        //左上
        zs_control.setOnTouchListener(object : View.OnTouchListener {
            // Each direction button sends two requests per press: on ACTION_DOWN the move with
            // stop = 0, on ACTION_UP the same command with stop = 1.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Assigned on every touch event, including moves, before the action is checked, so
                // the release request always carries this button's command.
                command = "up\u00a0left"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        stop = 0
                        zs_control.isPressed = true
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        zs_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                // Returning true claims the gesture, which is what makes the ACTION_UP for this
                // button arrive here.
                return true
            }
        })

        //上
        s_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "up"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        s_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        s_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })

        //右上
        ys_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "up\u00a0right"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        ys_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        ys_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })

        //停止
        close_control.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips stop and resends the current command; for example, after releasing "left"
                // stop is 1, so a tap sends "left" with stop = 0, and a second tap sends it with
                // stop = 1.
                stop = if (stop == 0) 1 else 0
                startControl()
            }

        })

        //左下角
        zx_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "down\u00a0left"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        zx_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        zx_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })

        //下
        x_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "down"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        x_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        x_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })

        //右下角
        yx_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "down\u00a0right"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        yx_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        yx_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })


        //左
        left_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "left"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        left_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        left_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })


        //右
        right_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                command = "right"
                when (event.action) {
                    MotionEvent.ACTION_DOWN //手指按下
                    -> {
                        right_control.isPressed = true
                        stop = 0
                        startControl()
                    }
                    MotionEvent.ACTION_UP //手指离开
                    -> {
                        right_control.isPressed = false
                        stop = 1  //离开 停止
                        startControl()
                    }
                }
                return true
            }
        })


        //放大
        add_control.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Zoom does not touch stop, so it goes out with whatever the last button left
                // there, for example 1 after a released direction press.
                command = "zoom\u00a0in"
                startControl()
            }

        })

        //缩小
        reduce_control.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                command = "zoom\u00a0out"
                startControl()
            }
        })

    }

    //云台控制  ptzcontrol
    private fun startControl() {
        // Snapshot of the shared fields at call time; callers must set command and stop before
        // calling.
        val controlBean = VideoControlBean()
        controlBean.cameraid = cameraid
        controlBean.command = command
        controlBean.para = para
        controlBean.stop = stop
        controlBean.type = type
        // Gson serialises the bean's fields by name, and the result becomes the raw JSON request
        // body.
        val toJson = Gson().toJson(controlBean)
        ptzControlUrl(toJson)
    }

    override fun onPause() {
        super.onPause()
        player?.onPause()
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    override fun onResume() {
        super.onResume()
        player?.onResume()
        // Called on every resume, including the first right after onCreate's acquire; the
        // non-counted lock stays a single hold.
        wakeLock?.acquire()
    }

    override fun onDestroy() {
        super.onDestroy()
        presetDisposables.dispose()
        player?.onDestroy()
        // Release only when held, so a lock already released by onBackPressed is not released
        // twice.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player?.onConfigurationChanged(newConfig)
    }


    override fun onBackPressed() {
        // PlayerView gets first claim on the back key; only if it declines does the activity
        // finish and the lock get released.
        if (player?.onBackPressed() == true) return
        super.onBackPressed()
        wakeLock?.release()
    }

    /**
     * 云台控制
     */
    private fun ptzControlUrl(data: String) {
        Log.d("SQY", "ptzControlUrl$data")
        // Body is sent as JSON with UTF-8 charset.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        val create = ApiManager.getInstance().create(VideoService::class.java)
        // The request runs on the IO scheduler and its callbacks on the main thread; the response
        // and any error are only logged, so nothing on screen reports whether the camera moved.
        create.ptzControlUrl(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: BaseBean<Any>) {
                        Log.d("SQY", "onNext$t")
                    }

                    override fun onError(e: Throwable) {
                        Log.d("SQY", "onError" + e.localizedMessage)
                    }

                })
    }

    /**
     * Fetches the preset list for the request map and replaces the adapter's contents with it.
     */
    private fun obPreset(mMap: HashMap<String, String>) {
        val create = ApiManager.getInstance().create(VideoService::class.java)
        create.obPreset(mMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        presetDisposables.add(d)
                    }

                    override fun onNext(t: Any) {
                        // The Observer is typed Any, so the body is cast and handed to the typed
                        // overload below; the list's element type is not checked at runtime
                        // because of erasure.
                        onNext(t as BaseBean<List<PresetBean>>)

                    }

                    fun onNext(t: BaseBean<List<PresetBean>>) {
                        Log.d("SQY", "onNext$t")
                        // Cleared before the code check, so any reply other than code 200 leaves
                        // the preset list empty; a network error goes to onError and leaves the
                        // list untouched.
                        mPresetList.clear()
                        if (t.code == 200) {
                            mPresetList.addAll(t.data)
                        }
                        // Needed because the adapter shares mPresetList and is not told about
                        // clear or addAll otherwise.
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        Log.d("SQY", "onError" + e.localizedMessage)
                    }

                })

    }
}
