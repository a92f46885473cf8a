/*
 * Provides two row-scoped composable lambdas, each built once when the class is initialized, that
 * render a single 18 sp text: lambda_1 shows 删除 (delete) and lambda_2 shows 完成 (done). Both accept
 * a RowScope receiver that their bodies do not use, which lets them fill slots that hand content a
 * row scope. The labels are fixed strings written into the calls, not looked up from resources.
 */
package com.quatetix.qingbeisen.ui.pages.invoice;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$InvoiceTitleKt {
    /**
     * Singleton through which the two getters are reached.
     */
    public static final ComposableSingletons$InvoiceTitleKt INSTANCE = new ComposableSingletons$InvoiceTitleKt();

    /**
     * Key -1591135353 names this group and reappears in its trace start.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1591135353, false,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0x51) == 16 && composer.getSkipping()) {
                    // Example: with changed = 16, 16 & 0x51 = 16, so a skipping composer skips;
                    // changed = 17 masks to 17 and the text is drawn again.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1591135353, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$InvoiceTitleKt.lambda-1.<anonymous> (InvoiceTitle.kt:200)");
                    }
                    // Only the label and the 18 sp size carry values; every other argument is
                    // null, 0, 0L or false.
                    TextKt.Text__4IGK_g("删除", null, 0L, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3078, 0, 131062);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Built the same way as lambda_1 under its own key 2005757317, differing only in the label.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(2005757317, false,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
                // Same skip test as lambda_1, masking with 0x51 and comparing the result to 16.
                if ((changed & 0x51) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2005757317, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$InvoiceTitleKt.lambda-2.<anonymous> (InvoiceTitle.kt:217)");
                    }
                    // Same size and argument layout as the 删除 label, so both labels render at the
                    // same font size.
                    TextKt.Text__4IGK_g("完成", null, 0L, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3078, 0, 131062);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Returns the 删除 label lambda.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    /**
     * Returns the 完成 label lambda.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }
}
