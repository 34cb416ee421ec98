package com.dorrifen.menuwhite.utils

import android.app.AlertDialog
import android.content.Context
import com.dorrifen.sdk.resources.StringResourceManager

enum class AlertDialogUtils {
    TWO_BUTTONS;

    /** An alert whose positive button runs onPositive; the other button only closes it. */
    fun showAlertDialogTwo(context: Context?, title: String, message: String, positiveText: String, onPositive: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> onPositive() }
            .setNegativeButton(StringResourceManager.get().getString("cancel"), null)
            .show()
    }
}
