// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {

    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var date: Calendar? = null
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null

    /** Which wheels to show: year, month, day, hours, minutes, seconds. */
    fun setType(type: BooleanArray): TimePickerBuilder {
        this.type = type
        return this
    }

    /** The date the wheels start at. */
    fun setDate(date: Calendar?): TimePickerBuilder {
        this.date = date
        return this
    }

    /** The earliest and latest selectable dates (either may be null). */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?): TimePickerBuilder {
        this.startDate = startDate
        this.endDate = endDate
        return this
    }

    fun build(): TimePickerView = TimePickerView(context, listener, type, date, startDate, endDate)
}
