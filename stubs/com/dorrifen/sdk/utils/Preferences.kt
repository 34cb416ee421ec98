// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: the tips choices it
// keeps in SharedPreferences.
package com.dorrifen.sdk.utils

import android.content.Context

object Preferences {
    private const val OTHER_TIPS_SECTION = "other_tips_section"
    private const val OTHER_TIPS_AMOUNT = "other_tips_amount"

    private fun preferences(context: Context) = context.getSharedPreferences("dorrifen_sdk", Context.MODE_PRIVATE)

    fun selectOtherTipsSection(context: Context, selected: Boolean) =
        preferences(context).edit().putBoolean(OTHER_TIPS_SECTION, selected).apply()

    fun saveOtherTipsAmount(context: Context, amount: String) =
        preferences(context).edit().putString(OTHER_TIPS_AMOUNT, amount).apply()

    fun isOtherTipsSection(context: Context): Boolean = preferences(context).getBoolean(OTHER_TIPS_SECTION, false)

    fun getOtherTipsAmount(context: Context): String = preferences(context).getString(OTHER_TIPS_AMOUNT, "")!!
}
