/*
 * Maps each Level ordinal to a case number: DEBUG 1, INFO 2, ERROR 3, any other level 0.
 */
package app.koin.log;

import org.koin.core.logger.Level;

public final class LevelSwitchMap {
    public static final int[] LEVEL_CASES = new int[Level.values().length];

    static {
        LEVEL_CASES[Level.DEBUG.ordinal()] = 1;
        LEVEL_CASES[Level.INFO.ordinal()] = 2;
        LEVEL_CASES[Level.ERROR.ordinal()] = 3;
    }
}
