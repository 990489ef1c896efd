/*
 * Holds a page number and size with a nested group of string parameters, all defaulting to zero or
 * empty.
 */
package com.renravex.sdqjApp.appliance.bean

data class MyApplyBean(var pageNo: Int = 0, var pageSize: Int = 0, var params: ParamsBean = ParamsBean()) {

    data class ParamsBean(
        var unit: String = "",
        var team: String = "",
        var type: String = "",
        var teamVerify: String = "",
        var planStartTime: String = "",
        var keyId: String = "",
        var status: String = "",
    )

}
