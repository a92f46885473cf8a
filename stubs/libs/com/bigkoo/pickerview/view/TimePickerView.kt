// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * Date/time picker: one wheel per field that [type] switches on (year, month, day, hours, minutes,
 * seconds), starting at [date] (now when null) and kept within [startDate]..[endDate] where given.
 * Fields whose wheel is hidden keep the value of the starting date.
 */
class TimePickerView internal constructor(
    context: Context,
    private val listener: OnTimeSelectListener,
    private val type: BooleanArray,
    private val date: Calendar?,
    private val startDate: Calendar?,
    private val endDate: Calendar?,
) : BasePickerView(context) {

    private val fields = intArrayOf(
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    )
    private var columns = arrayOfNulls<NumberPicker>(6)
    private var base: Calendar = Calendar.getInstance()

    override fun createContentView(): View {
        base = clamp((date?.clone() as Calendar?) ?: Calendar.getInstance())
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = android.view.Gravity.CENTER
        columns = arrayOfNulls(6)
        for (i in fields.indices) {
            if (i >= type.size || !type[i]) continue
            // Each column is a platform NumberPicker, whereas the real Android-PickerView draws
            // its own WheelView columns, so their look and scrolling differ.
            val column = newColumn()
            when (i) {
                0 -> {
                    column.minValue = startDate?.get(Calendar.YEAR) ?: 1900
                    column.maxValue = maxOf(column.minValue, endDate?.get(Calendar.YEAR) ?: 2100)
                }
                1 -> { column.minValue = 1; column.maxValue = 12 }
                2 -> { column.minValue = 1; column.maxValue = base.getActualMaximum(Calendar.DAY_OF_MONTH) }
                3 -> { column.minValue = 0; column.maxValue = 23 }
                else -> { column.minValue = 0; column.maxValue = 59 }
            }
            if (i >= 3) column.setFormatter { "%02d".format(it) }
            column.value = base.get(fields[i]) + if (i == 1) 1 else 0
            column.setOnValueChangedListener { _, _, _ -> if (i <= 1) updateDayRange() }
            row.addView(column, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            columns[i] = column
        }
        return row
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private fun updateDayRange() {
        val day = columns[2] ?: return
        val max = selected(withDay = false).getActualMaximum(Calendar.DAY_OF_MONTH)
        if (day.value > max) day.value = max
        day.maxValue = max
    }

    /** The starting date with every shown wheel's value put in. */
    private fun selected(withDay: Boolean = true): Calendar {
        val c = base.clone() as Calendar
        c.set(Calendar.MILLISECOND, 0)
        c.set(Calendar.DAY_OF_MONTH, 1)
        for (i in fields.indices) {
            if (i == 2) continue
            val column = columns[i] ?: continue
            c.set(fields[i], column.value - if (i == 1) 1 else 0)
        }
        val day = if (withDay) columns[2]?.value ?: base.get(Calendar.DAY_OF_MONTH) else 1
        c.set(Calendar.DAY_OF_MONTH, minOf(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return c
    }

    private fun clamp(c: Calendar): Calendar {
        if (startDate != null && c.before(startDate)) return startDate.clone() as Calendar
        if (endDate != null && c.after(endDate)) return endDate.clone() as Calendar
        return c
    }

    override fun onConfirm(content: View) {
        listener.onTimeSelect(clamp(selected()).time, content)
    }
}
