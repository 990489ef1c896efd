/*
 * Pairs an optional bitmap with the string key it is bound to.
 */
package com.renravex.sdqjApp.sql

import android.graphics.Bitmap

data class DemoBean(
    var bitmap: Bitmap? = null, //图片
    var keyId: String? = null // 绑定Id
)
