/*
 * One hidden-danger small category (隐患小类) as OfflinePlugin pulls it and HiddenDefectHelper stores it offline:
 * ptypeValue and pName are the typeValue and name of its big category.
 */
package com.renravex.sdqjApp.appliance.bean

data class HiddenXlBean(
    var name: String? = "",
    var ptypeValue: String? = "",
    var typeValue: String? = "",
    @set:JvmName("setpName") @get:JvmName("getpName")
    var pName: String? = ""
)
