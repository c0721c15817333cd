package oaid.report;


import android.content.Context;

public class DataReporterFactory {
    /**
     * Returns null for a null context; otherwise the same shared DataReporterImpl as createReporter.
     */
    public static DataReporter createOaidProvider(Context ctx, String appName) {
        if (ctx == null) {
            return null;
        }
        return DataReporterImpl.getInstance(ctx, appName);
    }

    /**
     * Create DataReporter for static data reporting.
     *
     * @param ctx     Android context
     * @return DataReporter  An instance of DataReporter which you can use to report data, or null if ctx is null.
     */
    public static DataReporter createReporter(Context ctx, String appName) {
        if (ctx == null) {
            return null;
        }
        // Returns the shared singleton; appName only takes effect on the first call.
        return DataReporterImpl.getInstance(ctx, appName);
    }

    /**
     * Always returns null.
     */
    public static String fallbackId() {
        return null;
    }
}
