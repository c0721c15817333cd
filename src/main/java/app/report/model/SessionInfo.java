/*
 * Holds a session's key, token, code and expiry in epoch milliseconds; validity depends only on
 * the expiry.
 */
package app.report.model;

public class SessionInfo {
    public String key;
    public String token;
    public int code;
    public long expireTime;   // expired time

    public SessionInfo(String key) {
        this.key = key;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExpireTime(long timestamp) {
        this.expireTime = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // check session expiry
    public boolean isValid() {
        // Only an expiry strictly later than now counts; a zero expiry, the default or after
        // clearExpiry, reads as invalid.
        return this.expireTime > System.currentTimeMillis() ? true : false;
    }

    // clear session expiry
    public void clearExpiry() {
        this.expireTime = 0;
    }
}
