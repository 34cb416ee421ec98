/*
 * Screen width comes from the system display metrics; dp conversion uses the given context's
 * density and throws on a null context.
 */
package com.dorrifen.menuwhite.utils

import android.content.Context
import android.content.res.Resources

object Utils {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun convertDpToPx(context: Context?, dp: Float): Float = dp * context!!.resources.displayMetrics.density
}
