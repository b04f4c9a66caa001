/*
 * Request body naming a config key, app source and channel.
 */
package com.cytaria.scan.phone.bean

class SupUpdateRequest {
    var configKey //配置键
            : String? = null
    var appSource //渠道来源包名
            : String? = null
    var channelName //渠道名称
            : String? = null
}
