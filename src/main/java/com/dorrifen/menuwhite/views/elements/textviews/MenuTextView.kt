/*
 * A TextView that takes the design system's numbered text styles. Only the numbers in TEXT_STYLES
 * are defined; getValue throws NoSuchElementException for any other, such as style 2.
 */
package com.dorrifen.menuwhite.views.elements.textviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

open class MenuTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    /** Applies the design system's text style: its size in sp and whether it is bold. */
    fun setTextViewStyle(style: Int) {
        val (size, bold) = TEXT_STYLES.getValue(style)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        // Derives the typeface from the current one, so the font family is kept and only the
        // weight changes; style 10, for example, gives 14 sp bold.
        setTypeface(Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL))
    }

    companion object {
        private val TEXT_STYLES = mapOf(
            0 to (28f to true),
            1 to (18f to true),
            3 to (14f to false),
            7 to (12f to false),
            10 to (14f to true),
            11 to (14f to false),
            13 to (14f to true),
            16 to (16f to false),
            21 to (13f to false),
            23 to (22f to true)
        )
    }
}
