package com.cytaria.scan.phone.bean

class SupFloatResponse {
    var id = 0
    var type = 0 //类型 1为下载文件 其他可后续定义
    var configValue: String? = null //配置内容
    var name: String? = null //名称
    var configKey: String? = null //配置键
    var appSource: String? = null //来源包名
    var channelName: String? = null //来源渠道
    /**
     * 0 by default, which is neither the normal nor the disabled value.
     */
    var status = 0 //状态 1正常 2禁用
    var remark: String? = null //备注
    var createTime: String? = null //创建时间
    var updateTime: String? = null //更新时间
    var deleted = 0 //是否删除
    var lastValues: String? = null //上一次内容值
}
