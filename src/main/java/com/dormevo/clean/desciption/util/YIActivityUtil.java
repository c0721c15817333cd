/*
 * Keeps one shared stack of Activity instances so code can find the top or a given activity and
 * finish activities. Callers push with addActivity, and currentActivity returns the most recently
 * pushed entry. destoryActivity and finishActivity remove an entry and call finish on it, but only
 * when it is in the stack.
 */
package com.dormevo.clean.desciption.util;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class YIActivityUtil {

    /**
     * 单例
     */
    public static class SingletonHolder {
        /**
         * The holder class is initialized only when getInstance first reads it, so the single
         * instance is built on first use.
         */
        public static final YIActivityUtil mSington = new YIActivityUtil();
    }

    public static YIActivityUtil getInstance() {
        return SingletonHolder.mSington;
    }

    /** Activity栈 */
    public Stack<Activity> mActivityStack = new Stack<Activity>();

    private YIActivityUtil() {
    }

    /**
     * 获得当前栈顶Activity
     */
    public Activity currentActivity() {
        if (mActivityStack == null || mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.lastElement();
    }

    /**
     * 将当前Activity推入栈中
     */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 销毁指定的Activity
     */
    public void destoryActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 退出指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (mActivityStack.contains(activity)) {
                mActivityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 获得指定的Activity
     */
    public Activity getActivity(Class cls) {
        if (mActivityStack != null)
            for (Activity activity : mActivityStack) {
                // Compares exact classes with ==, so a subclass of cls does not match. Iteration
                // runs from the oldest entry, so the earliest pushed match is returned.
                if (activity.getClass() == cls) {
                    return activity;
                }
            }
        return null;
    }

    /**
     * 目前不识别传入的类，会移除全部
     * */
    public void popAllActivityExceptOne(Class cls) {
        while (true) {
            // Each pass finishes and removes the current top entry, so the loop ends once
            // currentActivity finds the stack empty and returns null.
            Activity activity = currentActivity();
            if (activity == null) {
                mActivityStack.clear();
                break;
            }
            Log.i("FWS",activity.getLocalClassName());
            destoryActivity(activity);
        }
    }

    /**
     * 移除全部
     * */
    public void popAllActivity() {
        popAllActivityExceptOne(null);
    }
}
