// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/**
 * Up to three linked wheels: the second lists options2Items[first], the third
 * options3Items[first][second]. Items show their toString(). An empty column shows one blank row and
 * reports index 0.
 */
class OptionsPickerView<T> internal constructor(
    context: Context,
    private val listener: OnOptionsSelectListener,
    private val selectOption1: Int,
    private val contentTextSize: Int,
) : BasePickerView(context) {

    private var options1Items: List<T> = emptyList()
    private var options2Items: List<List<T>>? = null
    private var options3Items: List<List<List<T>>>? = null

    private var wheel1: NumberPicker? = null
    private var wheel2: NumberPicker? = null
    private var wheel3: NumberPicker? = null

    fun setPicker(optionsItems: List<T>) = setPicker(optionsItems, null, null)

    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>?) =
        setPicker(options1Items, options2Items, null)

    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>?, options3Items: List<List<List<T>>>?) {
        this.options1Items = options1Items
        this.options2Items = options2Items
        this.options3Items = options3Items
    }

    override fun createContentView(): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val params = { LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f) }
        val w1 = newColumn(contentTextSize)
        setItems(w1, options1Items, selectOption1)
        row.addView(w1, params())
        wheel1 = w1
        wheel2 = options2Items?.let { newColumn(contentTextSize).also { w -> row.addView(w, params()) } }
        wheel3 = options3Items?.let { newColumn(contentTextSize).also { w -> row.addView(w, params()) } }
        fillSecond(0)
        w1.setOnValueChangedListener { _, _, _ -> fillSecond(0) }
        wheel2?.setOnValueChangedListener { _, _, _ -> fillThird(0) }
        return row
    }

    private fun fillSecond(selected: Int) {
        val w2 = wheel2
        if (w2 != null) setItems(w2, options2Items?.getOrNull(wheel1?.value ?: 0).orEmpty(), selected)
        fillThird(0)
    }

    private fun fillThird(selected: Int) {
        val w3 = wheel3 ?: return
        val items = options3Items?.getOrNull(wheel1?.value ?: 0)?.getOrNull(wheel2?.value ?: 0).orEmpty()
        setItems(w3, items, selected)
    }

    private fun setItems(wheel: NumberPicker, items: List<T>, selected: Int) {
        // Labels always come from toString(); the library's wheels show getPickerViewText() for
        // items that implement its IPickerViewData.
        val labels = if (items.isEmpty()) arrayOf("") else Array(items.size) { items[it].toString() }
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = labels.size - 1
        wheel.displayedValues = labels
        wheel.wrapSelectorWheel = false
        wheel.value = selected.coerceIn(0, labels.size - 1)
    }

    override fun onConfirm(content: View) {
        // The View handed over is the row of wheels, whereas the library passes the view that its
        // show(View) was called with, or null after a plain show().
        listener.onOptionsSelect(wheel1?.value ?: 0, wheel2?.value ?: 0, wheel3?.value ?: 0, content)
    }
}
