/*
 * Describes which agreement URL applies for an app source and channel.
 */
package com.cytaria.scan.phone.bean

class SupAgreementConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null //1 不授权状态默认协议 2 授权后协议
    var protocolUrl: String? = null
}
