package com.dorrifen.menuwhite.viewmodels

/** The order summary's tip, for an order of that subtotal. */
class OrderSummaryViewModel(private val subtotal: Double) {
    var tip = 0.0
        private set

    /** A percentage of the subtotal; while the "Other" amount is selected, that amount stands. */
    fun onTipSliderProgressChanged(percentage: Int, isOtherAmount: Boolean) {
        if (!isOtherAmount) tip = subtotal * percentage / 100
    }

    /** The "Other" amount itself. */
    fun onTipSliderProgressChanged(amount: Double, isOtherAmount: Boolean) {
        tip = amount
    }
}
