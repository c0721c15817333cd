package app.koin.definition;

import org.koin.core.definition.Kind;

public final class KindSwitchMap {
    /**
     * Only Single, Factory and Scoped get case numbers 1 to 3; others stay 0.
     */
    public static final int[] $SwitchMap$org$koin$core$definition$Kind = new int[Kind.values().length];

    static {
        $SwitchMap$org$koin$core$definition$Kind[Kind.Single.ordinal()] = 1;
        $SwitchMap$org$koin$core$definition$Kind[Kind.Factory.ordinal()] = 2;
        $SwitchMap$org$koin$core$definition$Kind[Kind.Scoped.ordinal()] = 3;
    }
}
