/*
 * Holds a picture URL and an oss_satus string, both empty by default.
 */
package com.renravex.sdqjApp.appliance.bean

data class UpFileBean (
    var picUrl:String = "",//url地址
    var oss_satus:String = ""
)
