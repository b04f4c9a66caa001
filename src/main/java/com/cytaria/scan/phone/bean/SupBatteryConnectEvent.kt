/*
 * Carries the charger connection state and battery readings as one mutable event.
 */
package com.cytaria.scan.phone.bean

class SupBatteryConnectEvent {
    var isConnected: Boolean = false
    var conncectType: Int = 0 //1:充电器已连接 2.充电器断开连接
    var batteryHealth = 0
    var batteryTem: String? = null
    var percent: Int = 0

    /**
     * Leaves batteryHealth, batteryTem and percent at their zero or null defaults, so callers set
     * them afterwards.
     */
    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    constructor()
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }
}
