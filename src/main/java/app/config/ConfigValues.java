package app.config;

public final class ConfigValues {
    /**
     * Reads a boolean system property, falling back to the given default.
     */
    public static final boolean getBooleanProperty(String name, boolean defaultValue) {
        return SystemPropsTyped.getBoolean(name, defaultValue);
    }

    /**
     * Reads an int system property, falling back to the default and bounded by the given range.
     */
    public static final int getIntProperty(String name, int defaultValue, int minValue, int maxValue) {
        // Range checking against minValue and maxValue is left to the delegate; this method adds
        // no bounds logic of its own.
        return SystemPropsTyped.getInt(name, defaultValue, minValue, maxValue);
    }

    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        return SystemPropsTyped.getLong(name, defaultValue, minValue, maxValue);
    }

    /**
     * Returns whatever the delegate reports, with no caching or clamping here.
     */
    public static final int getCpuCount() {
        return SystemPropsBase.cpuCount();
    }

    public static final String getStringProperty(String name) {
        return SystemPropsBase.getProperty(name);
    }

    // Variant taking a mask of omitted arguments, resolved by the delegate
    public static int getIntProperty$default(String name, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropsTyped.getInt$default(name, defaultValue, minValue, maxValue, mask, marker);
    }

    public static long getLongProperty$default(String name, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropsTyped.getLong$default(name, defaultValue, minValue, maxValue, mask, marker);
    }
}
