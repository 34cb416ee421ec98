/*
 * A horizontal ProgressBar tinted from the design colours: accent for the filled part, and the
 * default line colour for the track.
 */
package com.dorrifen.menuwhite.views.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.utils.Utils

/** A horizontal bar filled in the accent colour to progress of max. */
class CurrencyBalanceProgress(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        progressTintList = ColorStateList.valueOf(ResourceManager.getAccentDefault(context))
        progressBackgroundTintList = ColorStateList.valueOf(ResourceManager.getLineDefault(context))
    }

    /** The bar's thickness in dp. */
    fun setProgressWidthInit(width: Float) {
        // Truncates: 3 dp at density 2.75 is 8.25, so 8 px. Setting min and max height to the same
        // value fixes the thickness.
        val height = Utils.convertDpToPx(context, width).toInt()
        minHeight = height
        maxHeight = height
    }

    fun setProgress(progress: Int, max: Int) {
        // max is set first so that a progress above the old max is not clamped to it.
        this.max = max
        this.progress = progress
    }
}
