package com.dormevo.clean.desciption.view.loadpage

/**
 * These are the load states a page can show.
 */
enum class LoadPageStatus{
    Loading,//加载中
    Fail,//加载失败
    Empty,//空数据
    NoNet//无网络
}
