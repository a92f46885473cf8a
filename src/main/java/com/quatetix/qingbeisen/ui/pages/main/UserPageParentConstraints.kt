/*
 * Links all four edges to the parent's matching edges, which centers the element within its
 * parent.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.constraintlayout.compose.ConstrainScope

val UserPageParentConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
