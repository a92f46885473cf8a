package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar
import java.util.Date

@Composable
fun DatePicker(
    date: Calendar = Calendar.getInstance(),
    type: BooleanArray = booleanArrayOf(true, true, true, true, true, true),
    onDismiss: () -> Unit,
    onResult: (Date) -> Unit
) {
    val context = LocalContext.current
    val currentOnResult = rememberUpdatedState(onResult)

    val view = remember {
        val builder = TimePickerBuilder(context) { selected, _view ->
            currentOnResult.value(selected)
        }.setType(type)
            .setDate(date)

        // Selectable range: from the epoch up to now
        val minDate = Calendar.getInstance()
        // Zero milliseconds is the Unix epoch, the earliest selectable date; the latest is the moment
        // this first composes.
        minDate.timeInMillis = 0

        builder.setRangDate(minDate, Calendar.getInstance()).build()
    }

    // Remembered per onDismiss; the listener's argument is ignored.
    val configuredOnDismiss = remember(onDismiss) {
        { _: Any? -> // Use underscore instead of 'it' to indicate unused parameter
            onDismiss()
        }
    }

    view.setOnDismissListener(configuredOnDismiss)

    DisposableEffect(view) {
        view.show()
        onDispose {
            if (view.isShowing()) view.dismiss()
        }
    }
}
