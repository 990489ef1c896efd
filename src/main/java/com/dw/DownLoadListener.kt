/*
 * Download callbacks: start with total length, progress, finished path, failure message.
 */
package com.dw

interface DownLoadListener {
    fun onStart(total:Long)
    fun onProcess(process:Int,current:Long,totalLength:Long)
    fun onFinish(path:String)
    fun onFialed(error:String)
}
