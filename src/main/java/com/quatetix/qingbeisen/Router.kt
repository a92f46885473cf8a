/*
 * Sets up the Compose navigation host and the composition locals that screens read. Nav remembers
 * one NavController and builds the graph once per GlobalViewModel. It reports the controller to
 * its caller and provides it through LocalNavController. animatedComposable wraps composable with
 * slide transitions by default. NavPreview rebuilds the same locals, plus the theme and a preview
 * API setup, so a screen can be composed outside Nav. LocalDialogContentWidth is a separate local
 * carrying a width modifier.
 */
@file:JvmName("RouterKt")

package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quatetix.http.ApiManager
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import com.quatetix.qingbeisen.viewmodel.ProvideGlobalViewModel

/**
 * The app's NavController, provided by [Nav] (and [NavPreview]). Reading it outside them throws.
 */
object NavCompositionLocal {
    /**
     * It is a static local, so providing a different value would recompose everything beneath the
     * provider; Nav keeps one controller for its lifetime.
     */
    val LocalNavController: ProvidableCompositionLocal<NavController> =
        staticCompositionLocalOf { error("No NavController provided") }
}

/**
 * The modifier that gives dialog content its width, set by [ProvideDialogMaxWidth]. Without a
 * provider dialogs keep their own width.
 */
val LocalDialogContentWidth: ProvidableCompositionLocal<Modifier> = staticCompositionLocalOf { Modifier }

/**
 * Provides Modifier.width(width), which fixes the preferred width to exactly that value rather
 * than capping it.
 */
@Composable
fun ProvideDialogMaxWidth(width: Dp, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalDialogContentWidth provides Modifier.width(width), content = content)
}

/**
 * The app's navigation host. The controller is handed to [onNavController] once it exists, and to
 * the screens through [NavCompositionLocal.LocalNavController]. The graph is [NavHostGraph], built
 * with the GlobalViewModel provided above this composable; it starts at the splash screen.
 */
@Composable
fun Nav(onNavController: (NavController) -> Unit) {
    val navController = rememberNavController()
    val viewModel = LocalViewModel.current
    // The graph is keyed on the view model. A different GlobalViewModel instance rebuilds the
    // graph, while recompositions with the same instance reuse it.
    val graph = remember(viewModel) { NavHostGraph(viewModel) }
    // The effect runs once per controller instance, not on every recomposition, so onNavController
    // is called once per controller.
    LaunchedEffect(navController) { onNavController(navController) }
    CompositionLocalProvider(NavCompositionLocal.LocalNavController provides navController) {
        // splashScreen must be one of the routes NavHostGraph registers, because it is the first
        // screen shown.
        NavHost(navController = navController, startDestination = "splashScreen", builder = graph)
    }
}

/**
 * A destination whose transitions default to sliding: new screens come in from the right and push
 * the old one out to the left; going back reverses that.
 */
fun NavGraphBuilder.animatedComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = EnterSlideLeft,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = ExitSlideLeft,
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = EnterSlideRight,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) = composable(
    route = route,
    arguments = arguments,
    enterTransition = enterTransition,
    exitTransition = exitTransition,
    popEnterTransition = popEnterTransition,
    popExitTransition = popExitTransition,
) { content(it) }

/**
 * Preview host: the preview backend, a NavController, a GlobalViewModel and the theme around
 * [content].
 */
@Composable
fun NavPreview(content: @Composable () -> Unit) {
    // remember without keys runs ApiManager.init only on the first composition of NavPreview. The
    // composition runs before the content below it is composed.
    remember { ApiManager.init({ MyApplication.withMoshi(NavPreviewBaseUrl(this)) }, NavPreviewClient) }
    val navController = rememberNavController()
    // viewModel() scopes this GlobalViewModel to the nearest ViewModelStoreOwner, so
    // recompositions get the same instance.
    val viewModel: GlobalViewModel = viewModel()
    QingbeisenTheme {
        ProvideGlobalViewModel(viewModel) {
            CompositionLocalProvider(NavCompositionLocal.LocalNavController provides navController) {
                // NavPreviewContent(content) returns a composable that is invoked at once, inside
                // the theme, view model and controller providers.
                NavPreviewContent(content)()
            }
        }
    }
}
