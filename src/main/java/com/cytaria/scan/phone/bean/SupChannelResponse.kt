package com.cytaria.scan.phone.bean

class SupChannelResponse {
    var id = 0
    var appSource: String? = null //渠道来源包名
    var channelCode: String? = null //渠道id
    var channelName //渠道名字
            : String? = null
    var channelSubCode: String? = null //渠道子码
    var channelSubName: String? = null
    var appVersion: String? = null //应用版本
    /**
     * Switch fields use 1/2 while report fields use 0/1; the default 0 matches neither switch
     * value.
     */
    var channelSwitchStatus = 0 //在线渠道开关 1开 2关
    var installStatus = 0 //渠道安装状态  0不上报 1上报
    var hasTagApp = 0 //是否给上一层App打标 1开 2关
    var noTagApp = 0 //是否给未打标的上一层App打标 1开 2关
    var hasTagDesktop = 0 //是否给上一层桌面打标 1开 2关
    var noTagDesktop = 0 //是否给上一层桌面打标 1开 2关
    var hasTagIcon = 0 //是否给上一层图标打标  0不上报 1上报
    var noTagIcon = 0 //是否给上一层图标打标  0不上报 1上报
    var hasTagDeviceMag = 0 //多设备管理 0不上报 1上报
    var noTagDeviceMag = 0 //多设备管理 0不上报 1上报
    var hasTagInstall = 0 //有标签安装 0不上报 1上报
    var noTagInstall = 0 //无标签安装 0不上报 1上报
    var callbackStatus = 0 //是否启用回调 1开 2关
    var callbackUrl: String? = null //回调地址
    var addTime: String? = null //添加时间
    var updateTime: String? = null //修改时间
    /**
     * Unlike the other flags this defaults to 1, so it reads as on until assigned.
     */
    var allDesktopAdSwitch: Int? = 1 //全员广告入口是否开启1是2否

}
