package com.moor.imkf.requesturl;

/**
 * Stand-in for the 7moor customer-service SDK's RequestUrl (the SDK is not served): holds which
 * of the SDK's server groups the chat uses. Only the members the app calls.
 */
public class RequestUrl {
    public static final int Tencent_REQUEST = 1;

    private static int requestBasic;

    public static void setRequestBasic(int which) {
        requestBasic = which;
    }

}
