/*
 * Gives navigation destinations an enter transition that slides the incoming screen into its
 * container toward the left. It is an object, so it can be passed wherever such a transition
 * lambda is accepted.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

internal object EnterSlideLeft : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
}
