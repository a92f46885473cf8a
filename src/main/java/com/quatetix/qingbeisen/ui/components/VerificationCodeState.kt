/*
 * Keeps observable state for a resend countdown: send launches a coroutine in the given scope that
 * steps second down once per second while waiting is true.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerificationCodeState(
    private val scope: CoroutineScope,
    private val duration: Int = 60
) {
    var initialization: Boolean by mutableStateOf(true)
        private set
    var waiting: Boolean by mutableStateOf(false)
        private set
    var second: Int by mutableIntStateOf(0)
        private set

    fun send() {
        if (waiting) return
        scope.launch {
            initialization = false
            waiting = true
            second = duration
            // With duration 60, second shows 60 down to 1 over 60 seconds and stays at 1 after
            // waiting turns false.
            for (i in duration downTo 1) {
                second = i
                delay(1000L)
            }
            waiting = false
        }
    }
}
