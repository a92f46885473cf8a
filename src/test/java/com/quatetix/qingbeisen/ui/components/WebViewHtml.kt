/*
 * Walks the activity's view tree from the window's decor view and collects the HTML that each
 * WebView's Robolectric shadow recorded from loadDataWithBaseURL, so tests can assert on page
 * content. showsHtml repeats the walk on every call, so it can be polled inside waitUntil.
 */
package com.quatetix.qingbeisen.ui.components

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf

/** The HTML each WebView of the activity's window was last given (what [CustomWebView] shows). */
internal fun <A : Activity> ActivityScenario<A>.shownHtml(): List<String> {
    val found = mutableListOf<String>()
    // onActivity runs the walk on the main thread and returns after it, so found is complete when
    // it is returned.
    onActivity { activity ->
        fun walk(view: View) {
            // A WebView that was never given data adds nothing.
            if (view is WebView) shadowOf(view).lastLoadDataWithBaseURL?.data?.let(found::add)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
    return found
}

/** True once some WebView shows HTML holding [text]. */
internal fun <A : Activity> ActivityScenario<A>.showsHtml(text: String) = shownHtml().any { it.contains(text) }
