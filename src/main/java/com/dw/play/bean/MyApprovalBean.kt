package com.dw.play.bean

//我的审批
data class MyApprovalBean(
    var reason: String ="",
    var unit: String ="",
    var teamVerify: String ="",
    var equipmentType: String ="",
    var planStartTime: String ="",
    var key_id: String ="",
    var createTime: String ="",
    var num: String ="",
    var name: String ="",
    var equipmentName: String ="",
    var remark: String ="",
    var team: String ="",
    var teamVerifyName: String ="",
    var teamVerifyTime: String ="",
    var status: String ="",
    var number: String ="",
    var codeUrl: String ="",
    var transfer_oss: String =""
)
