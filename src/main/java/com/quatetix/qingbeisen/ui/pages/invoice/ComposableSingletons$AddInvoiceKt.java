/*
 * Holds one composable lambda, built once when the class is initialized, that renders AddInvoice
 * with null as its first argument and a callback that does nothing. Callers reach it through the
 * static field or through getLambda_1$app_release on the singleton. Each read returns the object
 * the field holds at that moment, so repeated compositions reuse one lambda instead of building a
 * new one.
 */
package com.quatetix.qingbeisen.ui.pages.invoice;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$AddInvoiceKt {
    /**
     * Singleton instance, set during static initialization before lambda_1 is built.
     */
    public static final ComposableSingletons$AddInvoiceKt INSTANCE = new ComposableSingletons$AddInvoiceKt();

    /**
     * Wrapped by composableLambdaInstance under key -232631212, the same key later given to
     * traceEventStart so the trace event matches this group; false is passed as the tracked flag.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-232631212, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    // Example: with changed = 2, 2 & 0xb = 2, so the body is skipped when the
                    // composer allows it; with changed = 3 the masked value is 3 and AddInvoice is
                    // called again.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end events are both guarded by isTraceInProgress, so they are
                        // emitted only while tracing is on and bracket just the AddInvoice call.
                        ComposerKt.traceEventStart(-232631212, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$AddInvoiceKt.lambda-1.<anonymous> (AddInvoice.kt:268)");
                    }
                    // The second argument is a lambda that returns Unit and does nothing, so any
                    // action AddInvoice routes through it has no effect here.
                    AddInvoiceKt.AddInvoice(null, (Function0<Unit>) () -> Unit.INSTANCE, composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Returns the static lambda_1 field itself, so every call yields the same object.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }
}
