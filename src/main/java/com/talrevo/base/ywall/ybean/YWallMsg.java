package com.talrevo.base.ywall.ybean;

/**
 * EventBus message of the maker SDK's wallpaper service.
 */
public class YWallMsg {
}
