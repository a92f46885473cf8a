// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.listener

import android.view.View

/** Called with the chosen index of each column (0 for a column not shown) when the picker is confirmed. */
fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
