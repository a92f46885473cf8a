/*
 * Keeps two composable lambdas, each created once when the class is initialized. lambda_1 renders
 * InvoiceManager with a width of 375 dp; lambda_2 renders RouterKt.NavPreview and hands it
 * lambda_1 as content, so running lambda_2 draws the manager inside that wrapper. lambda_2 fetches
 * lambda_1 through INSTANCE only when its body runs, not while the static fields are being set up,
 * so field order does not matter for it.
 */
package com.quatetix.qingbeisen.ui.pages.invoice;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.quatetix.qingbeisen.RouterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InvoiceManagerKt {
    /**
     * Set first during static initialization, so it already exists whenever lambda_2 reads
     * lambda_1 through it.
     */
    public static final ComposableSingletons$InvoiceManagerKt INSTANCE = new ComposableSingletons$InvoiceManagerKt();

    /**
     * Key -1429914502 identifies this group and is repeated in its trace start.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1429914502, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1429914502, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$InvoiceManagerKt.lambda-1.<anonymous> (InvoiceManager.kt:178)");
                    }
                    // Modifier.Companion is the empty modifier chain, so the 375 dp width is the
                    // only constraint passed; the second argument is null.
                    InvoiceManagerKt.InvoiceManager(SizeKt.width_3ABfNKs(Modifier.Companion,
                            Dp.constructor_impl(375)), null, composer, 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Built like lambda_1 but under its own key -1690859668, so the two groups stay distinct.
     */
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1690859668, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Same skip test as lambda_1: only a masked value of 2 together with a skipping
                // composer skips the body.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1690859668, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$InvoiceManagerKt.lambda-2.<anonymous> (InvoiceManager.kt:177)");
                    }
                    // Reads lambda_1 through the getter each time this body runs and passes it as
                    // NavPreview's content.
                    RouterKt.NavPreview(INSTANCE.getLambda_1$app_release(), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Returns the InvoiceManager lambda that lambda_2 passes to NavPreview.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    /**
     * Returns the NavPreview wrapper lambda.
     */
    public final Function2<Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }
}
