/*
 * One row of the defect library's 描述 (缺陷描述) level, as OfflinePlugin pulls it and HiddenDefectHelper stores it
 * offline; parentId points at the row one level up.
 */
package com.renravex.sdqjApp.appliance.bean

data class DefectMsBean(
    var id: String? = "",
    var name: String? = "",
    var level: String? = "",
    var del_flag: String? = "",
    var parentId: String? = ""
)
