/*
 * Holds one defect report as nullable strings that default to empty, plus photo counters that
 * start at 0, with the value equality and copy that a data class provides.
 */
package com.renravex.sdqjApp.appliance.bean

data class DefectUploadBean(
    //通用参数
    var defect_id: String? = "",
    var defect_vol: String? = "",
    var defect_line_id: String? = "",
    var defect_line_name: String? = "",
    var defect_tower_id: String? = "",
    var defect_tower_name: String? = "",
    var defect_parts: String? = "",
    var defect_position: String? = "",
    var defect_dec: String? = "",
    var defect_createtime: String? = "",
    var defect_status: String? = "",
    var signInAddress: String? = "",
    var photoSucessNum: Int? = 0,
    var photoTotalNum: Int? = 0

    ) {


}
