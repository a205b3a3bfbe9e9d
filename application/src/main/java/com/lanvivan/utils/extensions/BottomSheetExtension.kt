/*
 * Shows a cancelable, draggable bottom sheet of plans; picking one dismisses the sheet, passes the
 * plan to the optional tracker, then starts the payment flow that matches its system.
 */
package com.lanvivan.utils.extensions

import com.lanvivan.app.adapters.SubscribeMethodAdapter
import com.lanvivan.app.views.BottomSheetBuilder
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetBuilder.showSubscribeMethod(
    plans: List<Plan>,
    startCardPayment: () -> Unit,
    startGooglePlayPayment: () -> Unit,
    trackPlanSelected: ((Plan) -> Unit)? = null,
): BottomSheetDialog = setAdapter(
    SubscribeMethodAdapter(plans) {
        dismiss()
        trackPlanSelected?.invoke(it)
        // Any other system only dismisses and tracks; no payment starts.
        when {
            it.system == PaymentSystemType.STRIPE -> startCardPayment()
            it.system == PaymentSystemType.GOOGLE_PLAY -> startGooglePlayPayment()
        }
    }
).setCancelable(true).setDraggable(true).show()
