/*
 * Mutable record for one item with imageUrl and linkUrl, plus status, classify and the two
 * ordering fields; numbers default to zero.
 */
package com.cytaria.scan.phone.bean

class SupGetMineAResponse {
    var id: Int = 0
    var name: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var remark: String? = null
    var status: Int = 0
    var deleted: Int = 0
    var appSource: String? = null
    var channelName: String? = null
    var classify: Int = 0
    var linkUrl: String? = null
    var imageUrl: String? = null
    var rsSort: Int = 0 //排序
    var rsType: Int = 0 //显示位置
}
