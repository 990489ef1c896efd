/*
 * Plain data holder: three untyped nullable fields, an Int defaulting to 0 and a String key.
 */
package com.dw.play.bean

data class UpFileBean(
    var keyBak: Any? = null,
    var bucketName: Any? = null,
    var fileName: Any? = null,
    var isOss: Int = 0,
    var key: String = ""
)
