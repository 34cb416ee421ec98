/*
 * A MenuTextView that acts as a button, with clickable, centred text and fixed padding. The caller
 * sets its rounded, outlined background, its text colour and its text style.
 */
package com.dorrifen.menuwhite.views.elements.buttons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView

/** A clickable text on a rounded, outlined background. */
class ButtonRounded(context: Context, attrs: AttributeSet?) : MenuTextView(context, attrs) {
    init {
        isClickable = true
        gravity = Gravity.CENTER
        setPadding(16.dpToPx, 8.dpToPx, 16.dpToPx, 8.dpToPx)
    }

    fun setButtonBackgroundColor(fillColor: Int, strokeColor: Int) {
        // Each call builds a new drawable that replaces any earlier background. The corner radius
        // and stroke width use the same dimensions as the card border background.
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.corner_radius)
            setColor(fillColor)
            setStroke(resources.getDimensionPixelSize(R.dimen.stroke_height), strokeColor)
        }
    }

    fun setButtonTextColor(color: Int) = setTextColor(color)

    fun setButtonTextStyle(style: Int) = setTextViewStyle(style)

    fun setButtonText(buttonText: String) {
        text = buttonText
    }
}
