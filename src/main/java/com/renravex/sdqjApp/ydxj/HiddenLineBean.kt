/*
 * Row data for HiddenLineAdapter: the line, start tower and end tower, each with a name and an id,
 * all defaulting to empty.
 */
package com.renravex.sdqjApp.ydxj

data class HiddenLineBean(
    var lineName: String? = "",
    var lineId: String? = "",
    var startTowerName: String? = "",
    var startTowerId: String? = "",
    var endTowerId: String? = "",
    var endTowerName: String? = ""
)
