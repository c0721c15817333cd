package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for the 7moor customer-service SDK's KfStartHelper (the chat service is not
 * rebuilt): takes the chat start request and logs it; no chat screen opens. Only the members the
 * app calls.
 */
public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i("KfStartHelper", "chat requested by " + activity.getClass().getSimpleName()
                + ": accessId=" + accessId + " user=" + userName + " id=" + userId);
    }
}
