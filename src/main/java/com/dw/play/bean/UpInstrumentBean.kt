/*
 * Describes a paged request with page number, page size and an optional nested group of filter and
 * sort strings.
 */
package com.dw.play.bean

data class UpInstrumentBean(
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var params: ParamBean? = null
) {
    data class ParamBean(
        var ywdwId: String? = null,
        var outTime: String? = null,
        var equipStatus: String? = null,
        var source: String? = null,
        var equipNo: String? = null,
        var sortField: String? = null,
        var sortOrder: String? = null)
}
