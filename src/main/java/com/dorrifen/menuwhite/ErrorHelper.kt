package com.dorrifen.menuwhite

import android.app.AlertDialog
import android.content.Context
import com.dorrifen.sdk.models.ErrorResponse

object ErrorHelper {
    /** Shows the error's message in an alert; onDismiss runs when it closes. */
    fun handleError(context: Context?, error: ErrorResponse, onDismiss: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(error.message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
