/*
 * Holds process-wide state: a static reference to the running Application, shared constants,
 * flight flags and the saved map grid style. The grid style is stored through SPUtils as one of
 * the strings "GRID", "NONE" or "CROSS" under the "gridStyle" key. getGridStyle reads it back, and
 * saveCrossLineStyle and setGridStyle write it.
 */
package com.peltavel.surveykit.app;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;

import com.dw.play.HttpConfig;
import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.common.CrossGridLineEven;
import com.peltavel.surveykit.common.SPUtils;
import com.tencent.mmkv.MMKV;

public class BaseApplication extends Application {
    /**
     * Set in onCreate, so it is null until the platform has created the application.
     */
    public static BaseApplication baseApplication;
    public static final int FILE_NUMBER = 88;
    public static final int WIDTH = 667;
    public static final int WIDTH_SMALL = 360;
    public static int appColor = Color.parseColor("#3D9EB1");
    public static final boolean IS_TEST = false;
    public static String NO_KNOWN = "未知";
    public static final String SAVA_PATH = "xjb_screenRecord";
    public static boolean isLandTakeOffed = false;// 当前无人机是否已经起飞
    public static float AIRCRAFT_HIGH = 2.1474836E09F; //无人机当前高度

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        MMKV.initialize(this);
        ShareUtils.Companion.getInstance().initShare(this, HttpConfig.fileName);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 重置飞行器高度
     */
    public static void resetAirHeight() {
        // Puts back the same value the field starts with.
        AIRCRAFT_HIGH = 2.1474836E09F;
    }


    /**
     * 获取地图样式
     */
    public static CrossGridLineEven getGridStyle() {
        // A missing key or any unrecognised stored string falls through to CROSS.
        String gridStyle = SPUtils.getString("gridStyle", "CROSS");
        return switch (gridStyle) {
            case "GRID" -> CrossGridLineEven.GRID;
            case "NONE" -> CrossGridLineEven.NONE;
            default -> CrossGridLineEven.CROSS;
        };
    }

    /**
     * Maps an outside name to a style before saving: "PARALLEL" stores GRID, "NONE" stores NONE
     * and "PARALLEL_DIAGONAL" stores CROSS. A null, empty or other name keeps the passed style.
     * Example: (NONE, "PARALLEL") writes "GRID".
     */
    public static void saveCrossLineStyle(CrossGridLineEven style, String name) {
        if (!TextUtils.isEmpty(name)) {
            style = switch (name) {
                case "PARALLEL" -> CrossGridLineEven.GRID;
                case "NONE" -> CrossGridLineEven.NONE;
                case "PARALLEL_DIAGONAL" -> CrossGridLineEven.CROSS;
                default -> style;
            };
        }
        setGridStyle(style);


    }

    /**
     * 设置地图样式
     */
    public static void setGridStyle(CrossGridLineEven style) {
        String result = "";
        if (style == CrossGridLineEven.GRID) {
            result = "GRID";
        } else if (style == CrossGridLineEven.NONE) {
            result = "NONE";
        } else if (style == CrossGridLineEven.CROSS) {
            result = "CROSS";
        } else {
            // Any other value, including null, leaves the stored style unchanged.
            return;
        }
        SPUtils.putString("gridStyle", result);
    }


}
