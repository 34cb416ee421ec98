/*
 * A tag with a fixed look: text style 10, the light font colour, small padding and a rounded fill
 * in the accent colour. Only its text is set afterwards.
 */
package com.dorrifen.menuwhite.views.molecules.discount

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView

/** A short text in light letters on a rounded accent tag. */
class PrimaryDiscountTagView(context: Context, attrs: AttributeSet?) : MenuTextView(context, attrs) {
    init {
        // Style 10 is 14 sp bold.
        setTextViewStyle(10)
        setTextColor(ResourceManager.getLightFontColor(context))
        setPadding(8.dpToPx, 2.dpToPx, 8.dpToPx, 2.dpToPx)
        // Has no stroke, unlike the button and card backgrounds; the corner radius matches theirs.
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.corner_radius)
            setColor(ResourceManager.getAccentDefault(context))
        }
    }

    fun setPrimaryTagText(tagText: String) {
        text = tagText
    }
}
