/*
 * Re-exposes each route content lambda under a numbered name, lambda1 through lambda24, with each
 * marked @Stable for Compose.
 */
package com.quatetix.qingbeisen

import androidx.compose.runtime.Stable

@Stable
internal val lambda1 = splashRoute

@Stable
internal val lambda2 = mainRoute

@Stable
internal val lambda3 = loginRoute

@Stable
internal val lambda4 = registerRoute

@Stable
internal val lambda5 = forgetPasswordRoute

@Stable
internal val lambda6 = categoryRoute

@Stable
internal val lambda7 = productCategoryRoute

@Stable
internal val lambda8 = pointsRoute

@Stable
internal val lambda9 = newsListRoute

@Stable
internal val lambda10 = newsDetailRoute

@Stable
internal val lambda11 = privacyStatementRoute

@Stable
internal val lambda12 = aboutUsRoute

@Stable
internal val lambda13 = feedbackRoute

@Stable
internal val lambda14 = studyDetailRoute

@Stable
internal val lambda15 = invoiceManagerRoute

@Stable
internal val lambda16 = productDetailRoute

@Stable
internal val lambda17 = issueInvoiceRoute

@Stable
internal val lambda18 = webViewBrowserRoute

@Stable
internal val lambda19 = studySearchListRoute

@Stable
internal val lambda20 = productSearchListRoute

@Stable
internal val lambda21 = studySearchRoute

@Stable
internal val lambda22 = productSearchRoute

@Stable
internal val lambda23 = expertThinkTankRoute

@Stable
internal val lambda24 = expertThinkTankListRoute
