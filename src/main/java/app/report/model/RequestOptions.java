/*
 * Holds an optional enabled flag, where null means unset, and a key that callers' keys are
 * compared against.
 */
package app.report.model;

import android.text.TextUtils;

public class RequestOptions {

    public String key;
    public Boolean enabled;


    /* 是否开启 默认：false 不开启
     * 开启：enable = true */
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean hasEnabled() {
        // Reports whether the flag was ever set, not its value; isEnabled reads the value and
        // falls back to false.
        return enabled == null ? false : true;
    }

    public boolean isKeyMatch(String key) {
        // A null or empty argument never matches.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return TextUtils.equals(this.key, key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled != null ? enabled : false;
    }

}
