package com.talrevo.base.ext;

import app.widget.WidgetHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevo.base.yuts.YMmkvUtils;

public final class AppWgBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive( Context context ,  Intent intent ) {
        String action = intent.getAction();
        if (TextUtils.equals(action, WidgetHelper.getCreateWgAction())){
            YMmkvUtils.set("isCreateWg", true);
        }
    }
}
