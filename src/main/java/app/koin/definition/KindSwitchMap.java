package app.koin.definition;

import org.koin.core.definition.Kind;

public final class KindSwitchMap {
    /**
     * Single and Factory get case numbers 1 and 2 (Koin 2.2.3's Kind has no Scoped); others stay 0.
     */
    public static final int[] KIND_CASES = new int[Kind.values().length];

    static {
        KIND_CASES[Kind.Single.ordinal()] = 1;
        KIND_CASES[Kind.Factory.ordinal()] = 2;
    }
}
