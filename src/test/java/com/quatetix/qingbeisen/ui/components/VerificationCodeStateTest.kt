/*
 * Runs VerificationCodeState on the runTest scheduler, so virtual time drives its countdown.
 * Before any send it reports initialization and no waiting. A send starts counting down from
 * duration, one step per 1000 ms, and a send while waiting is ignored. Once the count ends, a new
 * send is accepted.
 */
package com.quatetix.qingbeisen.ui.components

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The send button's countdown (J18, J19, J20): one per send, ignored while running, resendable after. */
@OptIn(ExperimentalCoroutinesApi::class)
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
// Robolectric runner: Compose state classes loaded outside the sandbox break every later Robolectric test of the JVM
class VerificationCodeStateTest {

    @Test
    fun countdownRunsOncePerSendAndAllowsResendWhenDone() = runTest {
        // The test scope is the state's scope, so advanceTimeBy and advanceUntilIdle move its
        // countdown.
        val state = VerificationCodeState(this, duration = 3)
        assertTrue(state.initialization)
        assertFalse(state.waiting)

        state.send()
        // runCurrent runs what send launched, up to its first delay.
        runCurrent()
        assertFalse(state.initialization)
        assertTrue(state.waiting)
        assertEquals(3, state.second)

        advanceTimeBy(1000)
        // After 1000 ms of virtual time the count drops by one, from 3 to 2.
        runCurrent()
        assertEquals(2, state.second)

        // a second tap while counting does not restart the countdown
        state.send()
        runCurrent()
        assertEquals(2, state.second)

        // Runs the remaining two seconds; initialization stays false once a send has happened.
        advanceUntilIdle()
        assertFalse(state.waiting)
        assertFalse(state.initialization)

        state.send()
        runCurrent()
        assertTrue(state.waiting)
        // A new send after the end starts again from the full duration.
        assertEquals(3, state.second)
        advanceUntilIdle()
        assertFalse(state.waiting)
    }
}
