/*
 * Mutable holder for a battery connection flag and type, plus charge percentage, health value and
 * temperature text, built through one of three constructors.
 */
package com.dormevo.clean.desciption.bean

class BatteryYHConnectEvent {
    var isConnected: Boolean = false
    var conncectType: Int = 0

    //充电电量
    var percent: Int = 0

    //健康度
    var batteryHealth: Int = 0

    //温度
    var batteryTem: String? = null

    constructor() {
        this.isConnected = false
        this.conncectType = 0
    }

    /**
     * Leaves conncectType at its initial value of 0.
     */
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

}
