package com.talrevo.base

import com.talrevo.base.mode.YConfigs

/**
 * Entry point of the maker's base SDK: keeps the app's configuration for the SDK's later calls.
 */
object YSky {
    var configs: YConfigs? = null
        private set

    @JvmStatic
    fun init(configs: YConfigs) {
        this.configs = configs
    }
}
