package com.talrevo.base.yapi;

/**
 * Reply envelope of the maker's report API: code 200 is success.
 */
public class YApiResult<T> {
    /**
     * Any code other than 200, including the default 0, is a failure.
     */
    public int code;
    public String message;
    public T data;
}
