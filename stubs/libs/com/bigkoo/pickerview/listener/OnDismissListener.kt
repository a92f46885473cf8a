// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.listener

/** Called with the picker view once it has been dismissed, whether confirmed or cancelled. */
fun interface OnDismissListener {
    fun onDismiss(o: Any?)
}
