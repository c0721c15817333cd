/*
 * Builds payment result strings in one fixed resultStatus/memo/result layout, and holds a request
 * flag and a result detail in static fields for other code to set and read.
 */
package app.pay.config;

import com.alipay.sdk.m.j.c;

public class ResultMessages {
    public static boolean requestFlag = false;
    public static String resultDetail;

    public static String getCanceledMessage() {
        var memo = c.b(c.valueOf("CANCELED").b());
        return formatResult(memo.b(), memo.a(), "");
    }

    /**
     * Values are wrapped in braces without escaping. For example, (7, "m", "") gives
     * "resultStatus={7};memo={m};result={}", and a null memo prints as "memo={null}".
     */
    public static String formatResult(int resultStatus, String memo, String result) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public static void setResultDetail(String resultDetail) {
        ResultMessages.resultDetail = resultDetail;
    }

    public static void setRequestFlag(boolean requestFlag) {
        ResultMessages.requestFlag = requestFlag;
    }

    public static boolean isRequestFlag() {
        return requestFlag;
    }

    /**
     * Like the canceled and params-error messages, this always leaves the result part empty.
     */
    public static String getDoubleRequestMessage() {
        var memo = c.b(c.valueOf("DOUBLE_REQUEST").b());
        return formatResult(memo.b(), memo.a(), "");
    }

    public static String getResultDetail() {
        return resultDetail;
    }

    public static String getParamsErrorMessage() {
        var memo = c.b(c.valueOf("PARAMS_ERROR").b());
        return formatResult(memo.b(), memo.a(), "");
    }
}
