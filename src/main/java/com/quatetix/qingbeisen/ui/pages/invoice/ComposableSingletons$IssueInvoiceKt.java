/*
 * Holds three composable lambdas, each built once when the class is initialized. lambda_1 is row
 * content that places the label 发票类型 (invoice type) on the left and 电子发票 (electronic invoice) on
 * the right, with a weighted spacer between them. lambda_2 renders IssueInvoice with two fixed
 * string arguments. lambda_3 passes lambda_2 to RouterKt.NavPreview, reading it through INSTANCE
 * only when lambda_3 runs.
 */
package com.quatetix.qingbeisen.ui.pages.invoice;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.quatetix.qingbeisen.RouterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$IssueInvoiceKt {
    /**
     * Set before the lambdas during static initialization; lambda_3 reaches lambda_2 through it.
     */
    public static final ComposableSingletons$IssueInvoiceKt INSTANCE = new ComposableSingletons$IssueInvoiceKt();

    /**
     * The composer is asked whether the scope changed only when the bits under 0xe are all zero;
     * otherwise the incoming changed value is used as it is.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-714081926, false,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
                // Marks the scope as changed or unchanged before testing whether the group can be skipped
                if ((((changed & 0xe) == 0 ? (composer.changed(scope) ? 4 : 2) | changed : changed) & 0x5b) == 18 && composer.getSkipping()) {
                    // Example: changed = 16 with the scope unchanged gives 16 | 2 = 18, and 18 &
                    // 0x5b = 18, so the group may skip; if the scope changed, 16 | 4 = 20 masks to
                    // 16 and the row is redrawn; changed = 0 with the scope unchanged masks to 2
                    // and also redraws.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace receives the original changed value, not the one with the
                        // scope bits added in the test above.
                        ComposerKt.traceEventStart(-714081926, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$IssueInvoiceKt.lambda-1.<anonymous> (IssueInvoice.kt:169)");
                    }
                    // Both texts pass only their string; every other argument is null, 0, 0L or
                    // false.
                    TextKt.Text__4IGK_g("发票类型", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 6, 0, 131070);
                    // A weight of 1.0 makes the spacer take the row's remaining width, which
                    // pushes 电子发票 to the end of the row; this call is the only place the RowScope
                    // receiver is used.
                    SpacerKt.Spacer(RowScope.weight$default(scope, Modifier.Companion, 1.0F, false, 2, null),
                            composer, 0);
                    TextKt.Text__4IGK_g("电子发票", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 6, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Key -1943010734 names this group and reappears in its trace start.
     */
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1943010734, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1943010734, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$IssueInvoiceKt.lambda-2.<anonymous> (IssueInvoice.kt:318)");
                    }
                    // Passes two fixed arguments, a 27-digit string and "100.00", with null as the
                    // third argument.
                    IssueInvoiceKt.IssueInvoice("202306121668148255588839424", "100.00", null, composer, 54, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Built like lambda_2 under its own key 1347524164.
     */
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2) ComposableLambdaKt.composableLambdaInstance(1347524164, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1347524164, changed, -1,
                                "com.quatetix.qingbeisen.ui.pages.invoice.ComposableSingletons$IssueInvoiceKt.lambda-3.<anonymous> (IssueInvoice.kt:317)");
                    }
                    // Passes lambda_2 as NavPreview's content, so running lambda_3 draws the
                    // IssueInvoice call inside that wrapper.
                    RouterKt.NavPreview(INSTANCE.getLambda_2$app_release(), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Returns the row-scoped lambda, whose type takes a RowScope first, unlike the other two.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    /**
     * Returns the IssueInvoice lambda that lambda_3 wraps.
     */
    public final Function2<Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }

    /**
     * Returns the NavPreview wrapper lambda.
     */
    public final Function2<Composer, Integer, Unit> getLambda_3$app_release() {
        return lambda_3;
    }
}
