/*
 * Gives navigation destinations an exit transition that slides the outgoing screen out of its
 * container toward the left, as a reusable function object.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal object ExitSlideLeft : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
}
