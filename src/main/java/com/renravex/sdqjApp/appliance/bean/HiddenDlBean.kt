/*
 * One hidden-danger big category (隐患大类) as OfflinePlugin pulls it and HiddenDefectHelper stores it offline.
 */
package com.renravex.sdqjApp.appliance.bean

data class HiddenDlBean(
    var name: String? = "",
    var typeValue: String? = ""
)
