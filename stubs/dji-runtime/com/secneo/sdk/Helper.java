/*
 * Stands in for the loader of the DJI SDK's runtime package, which the served compile jars lack;
 * compiled with main. The stand-in's classes are plain, so there is nothing to unpack and install
 * loads nothing.
 */
package com.secneo.sdk;

import android.app.Application;

public class Helper {
    public static void install(Application application) {
    }
}
