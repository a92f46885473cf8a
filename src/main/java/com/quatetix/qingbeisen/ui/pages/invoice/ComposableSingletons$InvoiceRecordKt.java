/*
 * Holds one composable lambda, created once when the class is initialized, that renders
 * InvoiceRecord with null as its first argument; getLambda_1$app_release hands out that same
 * object on every call.
 */
package com.quatetix.qingbeisen.ui.pages.invoice;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InvoiceRecordKt {
    public static final ComposableSingletons$InvoiceRecordKt INSTANCE = new ComposableSingletons$InvoiceRecordKt();

    /**
     * Key 486114516 identifies this composable group and is reused in the trace start, so the
     * trace event lines up with the group.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(486114516, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(486114516, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$InvoiceRecordKt.lambda-1.<anonymous> (InvoiceRecord.kt:128)");
                    }
                    // Sits between a matching trace start and end, so an active trace covers just
                    // this call.
                    InvoiceRecordKt.InvoiceRecord(null, composer, 0, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Returns the static lambda_1 field itself.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }
}
