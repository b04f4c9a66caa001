/*
 * Mutable holder for one app list entry; text fields start null and numeric fields such as
 * appSort, status and deleted start at zero.
 */
package com.cytaria.scan.phone.bean

class SupAppListBean {
    var appSort: Int = 0
    var appSource: String? = null
    var name: String? = null
    var appUrl: String? = null
    var iocUrl: String? = null
    var buttonname: String? = null
    var id: Int = 0
    var createTime: String? = null
    var remark: String? = null
    var status: Int = 0
    var deleted: Int = 0
    var description: String? = null
    var channelName: String? = null
}
