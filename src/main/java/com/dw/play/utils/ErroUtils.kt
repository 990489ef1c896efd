/*
 * Appends text to a file, creating missing folders first; Java code calls it through
 * ErroUtils.Companion.
 */
package com.dw.play.utils

import java.io.File
import java.io.FileWriter

/**
 * 错误日志写入文件
 */
class ErroUtils {
    companion object {
        /**
         * 把内容追加写入 filePath/fileName，目录和文件不存在时创建
         */
        fun writeTxtToFile(content: String, filePath: String, fileName: String) {
            val file = File(filePath, fileName)
            file.parentFile?.mkdirs()
            // Each entry ends with CRLF, and use closes the writer even when the write throws.
            FileWriter(file, true).use { it.write(content + "\r\n") }
        }
    }
}
