// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnDismissListener

/**
 * A picker shown as a dialog of Android's own widgets: the subclass builds the columns, "确定" confirms
 * (the subclass hands the choice to its listener), "取消" or back cancels; either way the dialog closes
 * and the dismiss listener is told.
 */
abstract class BasePickerView(protected val context: Context) {

    private var dialog: AlertDialog? = null
    private var onDismissListener: OnDismissListener? = null

    /** Builds the picker's columns; called on each show. */
    protected abstract fun createContentView(): View

    /** Reads the columns of [content] and reports the choice. */
    protected abstract fun onConfirm(content: View)

    fun setOnDismissListener(onDismissListener: OnDismissListener?): BasePickerView {
        this.onDismissListener = onDismissListener
        return this
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Shows the picker; does nothing while it is already showing. */
    open fun show() {
        if (isShowing()) return
        val content = createContentView()
        // The library slides its picker up inside the activity's content view unless set to dialog
        // mode; this always opens an AlertDialog.
        val d = AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton("确定") { _, _ -> onConfirm(content) }
            .setNegativeButton("取消", null)
            .create()
        d.setOnDismissListener {
            if (dialog === d) dialog = null
            onDismissListener?.onDismiss(this)
        }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** A wheel column; [textSizeSp] > 0 sets its text size where the platform allows it (API 29+). */
    protected fun newColumn(textSizeSp: Int = 0): NumberPicker {
        val picker = NumberPicker(context)
        picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The library's wheels take the size on every API level; below 29 the platform's size
        // stays.
        if (textSizeSp > 0 && android.os.Build.VERSION.SDK_INT >= 29) {
            picker.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics
            )
        }
        return picker
    }
}
