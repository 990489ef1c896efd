/*
 * Callbacks reporting a download's start, progress, failure and finished file path.
 */
package com.renravex.sdqjApp

interface DownLoadListener {
    fun onFinish(path: String)
    fun onFialed(error: String)
    fun onProcess(process: Int, current: Long, totalLength: Long)
    fun onStart(total: Long)

}
