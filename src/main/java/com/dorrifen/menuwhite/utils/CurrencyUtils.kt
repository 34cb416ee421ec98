package com.dorrifen.menuwhite.utils

import com.dorrifen.sdk.modules.MenuCoreModule
import kotlin.math.roundToLong

/** Amounts with two decimals in the default locale, and the brand's currency symbol. */
object CurrencyUtils {
    private val symbol get() = MenuCoreModule.get().brand.currency.symbol

    /** The value rounded to the nearest multiple of roundingUnit, e.g. 12.37 at 0.05 is 12.35. */
    fun getFormattedValue(value: Double, roundingUnit: Double): Double = (value / roundingUnit).roundToLong() * roundingUnit

    fun getFormattedLocalizedCurrencyWithoutCurrency(value: Double): String = String.format("%.2f", value)

    fun getFormattedLocalizedCurrency(value: Double): String = symbol + getFormattedLocalizedCurrencyWithoutCurrency(value)

    fun getFormattedLocalizedCurrencyWithSpace(value: Double): String = "$symbol ${getFormattedLocalizedCurrencyWithoutCurrency(value)}"
}
