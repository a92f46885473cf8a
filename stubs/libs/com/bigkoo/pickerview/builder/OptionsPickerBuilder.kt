// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {

    /**
     * Only the first wheel's starting index is kept here. The library's builder also has
     * setSelectOptions overloads for the second and third wheels, and they are absent here.
     */
    private var selectOption1 = 0
    private var contentTextSize = 0

    /** Accepted for the callers; Android's NumberPicker spaces its rows itself. */
    @Suppress("UNUSED_PARAMETER")
    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float): OptionsPickerBuilder = this

    /** Text size of the wheels in sp (applied on API 29+). */
    fun setContentTextSize(textSizeContent: Int): OptionsPickerBuilder {
        contentTextSize = textSizeContent
        return this
    }

    /** Index first selected in the first wheel. */
    fun setSelectOptions(option1: Int): OptionsPickerBuilder {
        selectOption1 = option1
        return this
    }

    /** The picker for callers that do not name the item type. */
    fun build(): OptionsPickerView<Any?> = build<Any?>()

    @JvmName("buildTyped")
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, listener, selectOption1, contentTextSize)
}
