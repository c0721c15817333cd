package com.talrevo.base.mode;

import java.util.List;

/**
 * The first server config (launch/channelV1): show switches and the ad positions.
 */
public class YBJBean {
    /**
     * Boxed Booleans: a switch missing from the reply stays null, not false.
     */
    public Boolean isShow;
    public Boolean isAppShow;
    public Boolean isAppPay;
    public Boolean protocoStatus;
    public List<YBean> positions;
}
