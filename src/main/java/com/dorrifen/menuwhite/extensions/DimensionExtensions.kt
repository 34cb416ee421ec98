/*
 * Converts dp to whole pixels by the system density, truncating: 16 dp at density 2.75 gives 44
 * px.
 */
package com.dorrifen.menuwhite.extensions

import android.content.res.Resources

fun getDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

val Int.dpToPx: Int
    @JvmName("intDpToPx") get() = getDpToPx(this)
