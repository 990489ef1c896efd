/*
 * Holds one process-wide flag, which Java reads as the static field AppUtils.isAppStarted.
 */
package com.dw.play.utils

/**
 * 应用是否已启动（无人机页面打开后置为true）
 */
object AppUtils {
    @JvmField
    var isAppStarted = false
}
