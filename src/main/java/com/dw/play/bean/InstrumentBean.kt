/*
 * Holds one instrument record as sixteen nullable string properties, all defaulting to null, so an
 * instance can be built empty and filled in later.
 */
package com.dw.play.bean

/**
 * As a mutable data class, equality and hashCode cover every field, so changing a property alters
 * the hash of instances already stored in sets or maps.
 */
data class InstrumentBean(
    // 鉴别单位名称
    var ywdwMc: String? = null,
    //审核校准公司
    var company: String? = null,
    //器具名称
    var equipName: String? = null,
    //器具型号
    var specification: String? = null,
    //器具厂家
    var equipFactory: String? = null,
    //出厂编号
    var equipNo: String? = null,
    //二维码
    var factoryNumber: String? = null,
    //管理部门
    var keepFactory: String? = null,
    //器具状态
    var equipStatus: String? = null,
    //出库时间
    var outTime: String? = null,
    //所属专业
    var areasOfExpertise: String? = null,
    var source: String? = null,
    var equipId: String? = null,
    var result: String? = null,
    var remark: String? = null,
    //检定专业名称
    var name: String? = null

)
