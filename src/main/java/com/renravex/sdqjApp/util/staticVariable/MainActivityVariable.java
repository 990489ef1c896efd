/*
 * Keeps state shared across the app in static fields. destroyAll puts every field back to its
 * starting value: null for references, zero for the counter and false for the flags.
 */
package com.renravex.sdqjApp.util.staticVariable;

import android.view.ViewGroup;

public class MainActivityVariable {
    public static ViewGroup container;
    public static String cookieSession;
    public static String filePath;
    public static int getReportPageCount = 0;
    public static boolean hadReady;
    public static boolean isPreView;
    public static boolean isSearchOption;
    public static String pathOfPreViewFile;
    public static StringBuilder url;

    public static void destroyAll() {
        getReportPageCount = 0;
        filePath = null;
        isPreView = false;
        pathOfPreViewFile = null;
        cookieSession = null;
        container = null;
        url = null;
        isSearchOption = false;
        hadReady = false;
    }
}
