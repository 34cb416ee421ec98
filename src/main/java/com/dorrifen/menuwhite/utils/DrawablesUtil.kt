/*
 * Loads the gift-card and add-fund icons from app resources; a null context throws at the !!
 * before any lookup.
 */
package com.dorrifen.menuwhite.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.dorrifen.menuwhite.R

object DrawablesUtil {
    fun getIconGiftCard(context: Context?): Drawable? = context!!.getDrawable(R.drawable.ic_gift_card)

    fun getAddFundIcon(context: Context?): Drawable? = context!!.getDrawable(R.drawable.ic_add_fund)
}
