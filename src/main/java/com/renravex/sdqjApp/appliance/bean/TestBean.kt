/*
 * Holds page number, page size and nested Params importType, all defaulting to zero.
 */
package com.renravex.sdqjApp.appliance.bean

data class TestBean(
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var params: Params = Params()
) {
    data class Params(
        var importType: Int = 0
    )
}
