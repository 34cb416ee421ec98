/*
 * Shows two text rows, terms of service and privacy policy, stacked vertically. Each is titled
 * from StringResourceManager in text style 16 with 16 dp padding on every side.
 */
package com.dorrifen.menuwhite.activities

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.resources.StringResourceManager

/** The legal entries: terms of service and privacy policy. */
class SettingsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // These are string resource keys; no click handling is set on the rows, so they act as
            // labels only.
            for (key in listOf("terms_of_service", "privacy_policy")) {
                addView(MenuTextView(context).apply {
                    text = StringResourceManager.get().getString(key)
                    setTextViewStyle(16)
                    setPadding(16.dpToPx, 16.dpToPx, 16.dpToPx, 16.dpToPx)
                })
            }
        })
    }
}
