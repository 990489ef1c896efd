/*
 * One row of the defect library's 部件 (缺陷部件) level, as OfflinePlugin pulls it and HiddenDefectHelper stores it
 * offline; parentId points at the row one level up.
 */
package com.renravex.sdqjApp.appliance.bean

data class DefectBjBean(
    var id: String? = "",
    var name: String? = "",
    var level: String? = "",
    var del_flag: String? = "",
    var parentId: String? = ""
)
