/*
 * Holds fileUrl, saveType and fileOldName, defaulting to empty text and zero.
 */
package com.dw.play.bean

data class FileBean(var fileUrl:String = "", var saveType:Int = 0, var fileOldName:String = "")
