// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

/** Called with the chosen date when the time picker is confirmed. */
fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}
