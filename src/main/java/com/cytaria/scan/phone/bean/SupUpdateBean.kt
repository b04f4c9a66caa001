/*
 * Mutable config entry keyed by configKey, holding configValue beside lastValues, status and
 * timestamps; it has the same fields as SupFloatResponse.
 */
package com.cytaria.scan.phone.bean

class SupUpdateBean {
    var id = 0
    var type = 0
    var configValue: String? = null
    var name: String? = null
    var configKey: String? = null
    var appSource: String? = null
    var channelName: String? = null
    var status = 0
    var remark: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var deleted = 0
    var lastValues: String? = null
}
