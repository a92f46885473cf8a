/*
 * Places an element just after the nickname reference and aligns it to the nickname's top and
 * bottom. The start margin is read from the global view model's user info each time the
 * constraints run.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.quatetix.qingbeisen.viewmodel.GlobalViewModel

class UserPageNicknameConstraints(
    private val nickname: ConstrainedLayoutReference,
    private val global: GlobalViewModel
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The margin is 0.dp when the user info or its nickname is null or empty, and 10.dp
            // otherwise.
            start.linkTo(
                nickname.end,
                margin = if (global.getUserInfo().value?.nickname.isNullOrEmpty()) 0.dp else 10.dp
            )
            bottom.linkTo(nickname.bottom)
            top.linkTo(nickname.top)
        }
    }
}
