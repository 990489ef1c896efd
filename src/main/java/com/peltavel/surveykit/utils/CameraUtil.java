/*
 * Camera values as the camera panel shows them, read from the SDK's constant names: ISO_400 is
 * 400 (automatic is 0), N_0_7 is "-0.7" EV, SHUTTER_SPEED_1_8000 is "1/8000" and
 * SHUTTER_SPEED_2_DOT_5 is 2.5".
 */
package com.peltavel.surveykit.utils;

import dji.common.camera.SettingsDefinitions.ExposureCompensation;
import dji.common.camera.SettingsDefinitions.ISO;
import dji.common.camera.SettingsDefinitions.ShutterSpeed;

public class CameraUtil {

    public static int convertISOToInt(ISO iso) {
        String name = iso == null ? "" : iso.name();
        return name.startsWith("ISO_") ? Integer.parseInt(name.substring(4)) : 0;
    }

    public static String exposureValueDisplayName(ExposureCompensation ev) {
        String name = ev == null ? "" : ev.name();
        if (!name.matches("[NP]_\\d+_\\d+")) return name;
        String value = name.substring(2).replace('_', '.');
        if (value.equals("0.0")) return "0";
        return (name.charAt(0) == 'N' ? "-" : "+") + value;
    }

    public static String shutterSpeedDisplayName(ShutterSpeed shutterSpeed) {
        String name = shutterSpeed == null ? "" : shutterSpeed.name();
        if (!name.startsWith("SHUTTER_SPEED_")) return name;
        String value = name.substring(14).replace("_DOT_", ".");
        return value.contains("_") ? value.replaceFirst("_", "/") : value + "\"";
    }
}
