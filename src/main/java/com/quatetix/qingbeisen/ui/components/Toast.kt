/*
 * Shows the messages emitted by a view model's toast flow, collecting them while the composable
 * stays with the same view model. Every ToastComponent shares one file-level Toast reference, so
 * each new message cancels the toast still showing.
 */
package com.quatetix.qingbeisen.ui.components

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.quatetix.qingbeisen.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private var toast: Toast? = null

@Composable
fun ToastComponent(viewModel: BaseViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) {
        viewModel.toast.collect {
            // Empty strings are skipped and produce no toast.
            if (it.isNotEmpty()) {
                scope.launch(Dispatchers.Main) {
                    if (toast != null) {
                        toast?.cancel()
                        toast = null
                    }
                    toast = Toast.makeText(context, it, Toast.LENGTH_SHORT)
                    toast?.show()
                }
            }
        }
    }
}
