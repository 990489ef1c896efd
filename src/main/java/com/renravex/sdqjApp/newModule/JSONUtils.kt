/*
 * Reads a text file bundled in the app's assets, such as the GeoJSON outline and line files the
 * function map draws.
 */
package com.renravex.sdqjApp.newModule

import android.content.Context

object JSONUtils {
    fun getJson(fileName: String, context: Context): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
