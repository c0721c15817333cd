package app.koin.log;

import org.koin.core.logger.Level;

public final class LevelSwitchMap {
    /**
     * Unlisted levels keep 0, so a switch over them takes no mapped case.
     */
    public static final int[] $SwitchMap$org$koin$core$logger$Level = new int[Level.values().length];

    static {
        $SwitchMap$org$koin$core$logger$Level[Level.DEBUG.ordinal()] = 1;
        $SwitchMap$org$koin$core$logger$Level[Level.INFO.ordinal()] = 2;
        $SwitchMap$org$koin$core$logger$Level[Level.ERROR.ordinal()] = 3;
    }
}
