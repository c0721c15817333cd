package thirdparty.payment.sdk.lite.runtime;

/**
 * Stand-in for the payment SDK's renamed per-request business context (no artifact has this
 * name); the callers only pass it along, so it holds nothing.
 */
public class BizContext {
    private static final BizContext DEFAULT = new BizContext();

    public static BizContext defaultContext() {
        return DEFAULT;
    }
}
