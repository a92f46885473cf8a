/*
 * Singleton constrain block that pins the element's bottom edge to the parent's bottom edge with
 * no margin.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 将当前布局束缚到父布局的底部
 *
 */
private object BottomToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
