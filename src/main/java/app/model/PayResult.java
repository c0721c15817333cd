/*
 * Payment result fields on top of BaseResult, with a default for a missing result code and a
 * status check that accepts only "1".
 */
package app.model;

import app.util.ReportUtil;

public class PayResult extends BaseResult {
    public String sign;
    public String nonce;
    public String token;
    public String timestamp;
    public String extra;
    public String status;
    public String resultCode;
    public String appId;
    public String remark = "";

    public String getResultCode() {
        return resultCode == null ? "0" : resultCode;
    }

    public boolean isStatusOk() {
        return "1".equals(status);
    }

    /**
     * Success with a sign gives 1, success with a sign that ReportUtil.isEmpty reports empty gives
     * 2, failure with APPKEY_ERROR gives 3, and any other failure gives 2.
     */
    public int getErrorType() {
        if (success) {
            if (ReportUtil.isEmpty(sign)) {
                return 2;
            } else {
                return 1;
            }
        }
        if ("APPKEY_ERROR".equals(errorCode)) {
            return 3;
        } else {
            return 2;
        }
    }
}
