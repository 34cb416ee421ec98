/*
 * Builds its screen in code, with a number field above a button. A tap sends the typed number to
 * MenuCoreModule.addGiftCard. On success the activity finishes and returns to the screen that
 * started it. On failure the error is shown in an alert, and the screen stays open for another
 * try.
 */
package com.dorrifen.menuwhite.activities

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dorrifen.menuwhite.ErrorHelper
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

/** Adds a gift card to the account by its number, then goes back. */
class AddGiftCardActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resources = StringResourceManager.get()
        title = resources.getString("add_gift_card")
        val etNumber = EditText(this).apply { hint = resources.getString("gift_card_number_hint") }
        val btnConfirm = Button(this).apply {
            text = resources.getString("add_gift_card")
            setOnClickListener {
                // The field is read at tap time, so whatever it holds then is sent, including an
                // empty string.
                MenuCoreModule.get().addGiftCard(etNumber.text.toString(), { finish() }, { error ->
                    ErrorHelper.handleError(this@AddGiftCardActivity, error) { }
                })
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(etNumber)
            addView(btnConfirm)
        })
    }
}
