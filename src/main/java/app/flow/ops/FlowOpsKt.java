package app.flow.ops;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FlowOpsKt {
    /**
     * Collects the given [flow] for as long as [predicate] returns true.
     */
    public static final <T> Object collectWhile(
            Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate, Continuation<? super Unit> continuation) {
        // Returns the delegate's result unchanged, which may be a suspension marker rather than
        // Unit; collection stops at the first element for which predicate yields false.
        return FlowKt.collectWhile(flow, predicate, continuation);
    }

    /**
     * Creates a new flow from the given [block], which receives a [FlowCollector] to emit values into.
     */
    public static final <T> Flow<T> createFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The block runs afresh for each collector, so values emitted here are not shared between
        // collections.
        return FlowKt.flow(block);
    }

    /**
     * Accumulates value starting with [initial] value and applying [operation] to the current accumulator value and each element
     */
    public static final <T, R> Object fold(
            Flow<? extends T> flow, R initial, Function3<? super R, ? super T, ? super Continuation<? super R>, ? extends Object> operation, Continuation<? super R> continuation) {
        // With an empty flow the result is initial itself; otherwise each element's operation
        // receives the previous accumulator.
        return FlowKt.fold(flow, initial, operation, continuation);
    }
}
