package com.cytaria.scan.phone.bean

/**
 * @Description: 使用天数及用户状态
 */
class SupUseDayBean {
    var useDays = 0 //使用天数
    var token: String? = null //token
    /**
     * Flags below use 1/2; the default 0 is neither value.
     */
    var isBoundPhone = 0 //绑定手机1.已绑定 2.未绑定
    var isVip = 0 //vip开启(1.开启 2.未开启)
    var vipEndTime: String? = null //vip结束时间
    var isNewbieGuide //是否显示新人引导弹框 1.是 2.否
            = 0
}
