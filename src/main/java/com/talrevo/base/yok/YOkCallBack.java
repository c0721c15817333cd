package com.talrevo.base.yok;

/**
 * Result callback of the maker SDK's server requests.
 */
public abstract class YOkCallBack {
    /**
     * Empty defaults let a subclass override only the results it needs.
     */
    public void success() {
    }

    public void error() {
    }

    public void finish() {
    }
}
