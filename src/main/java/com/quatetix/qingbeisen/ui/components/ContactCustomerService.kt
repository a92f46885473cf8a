/*
 * Shows a dialog drawn over a background image, with a 40 dp close hotspot in the top end corner
 * and two layout slots near the bottom. Both ways of dismissing reach the caller's
 * onDismissRequest: tapping outside through the Dialog, and tapping the hotspot through a
 * forwarding wrapper. The shared constraint blocks in this package place every element, and the
 * tip slot is anchored to the qrCode reference.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

@Composable
fun ContactCustomerService(onDismissRequest: () -> Unit) {
    val model: GlobalViewModel = LocalViewModel.current
    // Turning off the platform default width lets the dialog use the fixed 315 dp width set below
    // instead of the system's preferred dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The painted image is both the dialog's visible background and the frame that the
        // constraint links measure against.
        val modifier = Modifier
            .width(315.dp)
            .paint(painterResource(R.drawable.contact_customer_service))
        ConstraintLayout(modifier) {
            val (close, qrCode, tip) = createRefs()
            // Close area in the top end corner of the background image
            Box(
                Modifier
                    .constrainAs(close, TopEndConstraint)
                    .size(40.dp)
                    .clickable(onClick = ContactCustomerServiceDismiss(onDismissRequest))
            )
            Box(Modifier.constrainAs(qrCode, BottomConstraint))
            // The tip sits 12 dp below the qrCode slot, so moving qrCode also moves the tip.
            Box(Modifier.constrainAs(tip, QrCodeConstraint(qrCode)))
        }
    }
}

/**
 * Preview with a no-op dismiss callback, so the hotspot does nothing here.
 */
@Preview(showBackground = true)
@Composable
fun ContactCustomerServicePreview() =
    QingbeisenTheme {
        ContactCustomerService(
            onDismissRequest = {}
        )
    }
