/*
 * Helper for tests: it listens to a view model's toast flow, runs an action, and blocks until the
 * first toast arrives or 5 s pass.
 */
package com.quatetix.qingbeisen.viewmodel

import com.quatetix.qingbeisen.base.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Runs [action] and returns the next toast the view model shows (the toast flow keeps no replay). */
internal fun BaseViewModel.toastAfter(action: () -> Unit): String = runBlocking {
    // Starting undispatched runs first() up to its suspension immediately, so the listener is in
    // place before action emits.
    val next = async(start = CoroutineStart.UNDISPATCHED) { toast.first() }
    action()
    withTimeout(5_000) { next.await() }
}
