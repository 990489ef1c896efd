/*
 * Plain data holder grouping an order, a phone and nested lists of equipment and file entries.
 */
package com.renravex.sdqjApp.appliance.bean

data class ImportWareBean(
    var receivePhone: String = "",
    var orderId: String = "",
    var warehouseInfoDetails: ArrayList<WarehouseBean> = ArrayList(),
    var digitalFiles: ArrayList<DigitalFiles> = ArrayList(),
) {

    /**
     * All defaults are empty or zero, so instances can be built without arguments.
     */
    data class DigitalFiles (
        var url: String = "",
        var ossStatus: Int = 0,
    )


    data class WarehouseBean(
        var equipmentName: String = "",
        var parentId: String = "",
    )
}
