package com.talrevo.base.mode;

/**
 * Reply of the maker's device/fingerprint endpoint.
 */
public class YFingerprintBean {
    /**
     * Stays null unless the reply fills it.
     */
    public String fingerprint;
}
