package app.config;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class ConfigValues {
    /**
     * Reads a boolean system property, falling back to the given default.
     */
    public static final boolean getBooleanProperty(String name, boolean defaultValue) {
        return SystemPropsKt.systemProp(name, defaultValue);
    }

    /**
     * Reads an int system property, falling back to the default and bounded by the given range.
     */
    public static final int getIntProperty(String name, int defaultValue, int minValue, int maxValue) {
        // Range checking against minValue and maxValue is left to the delegate; this method adds
        // no bounds logic of its own.
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }

    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }

    /**
     * Returns whatever the delegate reports, with no caching or clamping here.
     */
    public static final int getCpuCount() {
        return SystemPropsKt.getAVAILABLE_PROCESSORS();
    }

    public static final String getStringProperty(String name) {
        return SystemPropsKt.systemProp(name);
    }

    // Variant taking a mask of omitted arguments (the delegate's synthetic $default form is not
    // callable from Java, so its defaults min 1 and max MAX_VALUE are applied here)
    public static int getIntPropertyWithMask(String name, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropsKt.systemProp(name, defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static long getLongPropertyWithMask(String name, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropsKt.systemProp(name, defaultValue, (mask & 4) != 0 ? 1L : minValue, (mask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }
}
