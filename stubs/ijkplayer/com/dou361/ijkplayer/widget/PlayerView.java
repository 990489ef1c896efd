/*
 * Replacement for jjdxm-ijkplayer's PlayerView (com.dou361.ijkplayer), which no registry here serves; its decoder is
 * native code, so this is a plain stand-in for the renderer. It puts a player box first inside the root view it is
 * given (in place of one it put there before): the thumbnail, the title, the stream name and a status line that says what plays (or that it stopped),
 * with 返回, 全屏 and 播放 controls. Playback stops after the charge time when one is set, pauses with the screen,
 * and ends with it. Full screen turns the screen to landscape and lets the box fill it.
 */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;

public class PlayerView {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable chargeStop = () -> stop("已停止");
    private final FrameLayout box;
    private final ImageView thumbnail;
    private final TextView title, stream, status, back, fullScreen, centerPlay;
    private String url;
    private int chargeSeconds;
    private boolean playing, paused, full;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        box = new FrameLayout(activity);
        box.setBackgroundColor(Color.BLACK);
        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(thumbnail, new FrameLayout.LayoutParams(-1, -1));
        status = text("", Gravity.CENTER);
        box.addView(status, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout top = new LinearLayout(activity);
        back = text("返回", Gravity.START);
        title = text("", Gravity.START);
        stream = text("", Gravity.END);
        top.addView(back);
        top.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        top.addView(stream);
        box.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        fullScreen = text("全屏", Gravity.END);
        box.addView(fullScreen, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        centerPlay = text("播放", Gravity.CENTER);
        centerPlay.setOnClickListener(v -> startPlay());
        box.addView(centerPlay, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        ViewGroup root = (ViewGroup) (rootView != null ? rootView : activity.findViewById(android.R.id.content));
        root.removeView(root.findViewWithTag(PlayerView.class));
        box.setTag(PlayerView.class);
        root.addView(box, 0, new ViewGroup.LayoutParams(-1, size()));
    }

    private TextView text(String s, int gravity) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setGravity(gravity);
        t.setPadding(16, 16, 16, 16);
        return t;
    }

    private int size() {
        return full ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (220 * activity.getResources().getDisplayMetrics().density);
    }

    public View getPlayerView() {
        return box;
    }

    public View getBackView() {
        return back;
    }

    public View getFullScreenView() {
        return fullScreen;
    }

    public PlayerView setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(thumbnail);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.url = url;
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        if (list != null && !list.isEmpty()) {
            url = list.get(0).getUrl();
            stream.setText(list.get(0).getStream());
        }
        return this;
    }

    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        chargeSeconds = isCharge ? maxPlaytime : 0;
        return this;
    }

    /**
     * Nothing is decoded or drawn, unlike ijkplayer, which opens and renders the stream; this only
     * hides the thumbnail and play button and writes the address, and a null url leaves it idle.
     */
    public PlayerView startPlay() {
        if (url == null) return this;
        playing = true;
        paused = false;
        thumbnail.setVisibility(View.GONE);
        centerPlay.setVisibility(View.GONE);
        status.setText("播放中\n" + url);
        handler.removeCallbacks(chargeStop);
        if (chargeSeconds > 0) handler.postDelayed(chargeStop, chargeSeconds * 1000L);
        return this;
    }

    private void stop(String why) {
        handler.removeCallbacks(chargeStop);
        playing = false;
        thumbnail.setVisibility(View.VISIBLE);
        status.setText(url == null ? "" : why + "\n" + url);
    }

    public PlayerView hideBack(boolean hide) {
        back.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView hideFullscreen(boolean hide) {
        fullScreen.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        centerPlay.setVisibility(hide || playing ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        stream.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The stand-in has no menu, gestures, scaling or progress bar: these settings change nothing it shows. */
    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean forbid) {
        return this;
    }

    public PlayerView setOnlyFullScreen(boolean only) {
        return this;
    }

    public PlayerView setScaleType(int type) {
        return this;
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public PlayerView toggleFullScreen() {
        full = !full;
        activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        box.getLayoutParams().height = size();
        box.requestLayout();
        return this;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        box.getLayoutParams().height = size();
        box.requestLayout();
        toggleProcessDurationOrientation();
    }

    public boolean onBackPressed() {
        if (!full) return false;
        toggleFullScreen();
        return true;
    }

    public void onPause() {
        if (!playing) return;
        paused = true;
        stop("已暂停");
    }

    public void onResume() {
        if (paused) startPlay();
    }

    public PlayerView stopPlay() {
        paused = false;
        stop("已停止");
        return this;
    }

    public void onDestroy() {
        stopPlay();
    }
}
