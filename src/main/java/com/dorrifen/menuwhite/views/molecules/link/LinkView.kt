/*
 * Styles a MenuTextView as a link: clickable, 14 sp bold text in the accent colour (style 13) with
 * row padding. Only its text is set afterwards.
 */
package com.dorrifen.menuwhite.views.molecules.link

import android.content.Context
import android.util.AttributeSet
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView

/** A tappable line of text in the accent colour. */
class LinkView(context: Context, attrs: AttributeSet?) : MenuTextView(context, attrs) {
    init {
        // No listener is set here, so taps do nothing until one is added.
        isClickable = true
        setTextViewStyle(13)
        setTextColor(ResourceManager.getAccentDefault(context))
        setPadding(16.dpToPx, 12.dpToPx, 16.dpToPx, 12.dpToPx)
    }

    fun setTitle(title: String) {
        text = title
    }
}
