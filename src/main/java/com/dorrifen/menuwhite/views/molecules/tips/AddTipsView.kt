/*
 * Builds a tip picker with three percentage choices and an "Other" custom amount, keeps one of the
 * four highlighted, and reports the chosen tip to an OrderSummaryViewModel. handleTipsData fills
 * the percentage labels from three Property values and applies the one marked default. It also
 * stores the list and view model that the click handlers read later, so taps before that call only
 * change the highlight. handleSelectedDefaultSection is the one path for highlighting; it checks
 * Preferences first and forces the Other choice whenever a custom tip is stored there.
 * setSelectedTips and setTipsAmountData display amounts, and handleTipsSize rebalances the row's
 * widths to fit the Other label.
 */
package com.dorrifen.menuwhite.views.molecules.tips

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.accessibility.AccessibilityHandler
import com.dorrifen.menuwhite.utils.CurrencyUtils
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.OrderSummaryViewModel
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.models.OrderType
import com.dorrifen.sdk.models.Property
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager
import com.dorrifen.sdk.utils.Preferences

/**
 * Component custom view used when add tips to order.<br></br>
 * The [.handleInfoData] method, allows changing the info message at top of the component.
 */
class AddTipsView : ConstraintLayout {

    /**
     * Amount formatted without the currency symbol by setTipsAmountData; it stays empty until that
     * method runs and is what getWholeTipAmount returns.
     */
    private var tipValue: String = ""
    /**
     * Becomes true on the first highlight of any choice, and from then on stops handleTipsData
     * from applying data again.
     */
    private var isDefaultTipsSelected: Boolean = false
    private var percent10: MenuTextView? = null
    private var percent15: MenuTextView? = null
    private var percent25: MenuTextView? = null
    private var checkIcon: ImageButton? = null
    private var otherContainer: RelativeLayout? = null
    /**
     * Percentage of the last property marked default in handleTipsData; it stays 0 if none was,
     * which getDefaultTipAmount turns into a zero tip.
     */
    private var defaultTipPercentage: Int = 0
    private var priceTips: MenuTextView? = null
    private var orderViewModel: OrderSummaryViewModel? = null
    /**
     * Set only by handleTipsData; the click handlers read indexes 0 to 2 from it and send nothing
     * to the view model while it is null.
     */
    private var propertyArrayList: ArrayList<Property>? = null
    private var tipsWholeAmount: MenuTextView? = null
    private var tipsInfo: MenuTextView? = null
    /**
     * True while the Other choice is highlighted; it is sent with every tip value passed to the
     * view model and exposed through isOtherTipsAmountSelected.
     */
    private var otherTipsAmountSelected = false

    /**
     * Each constructor runs init, so the layout and listeners exist however the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        // Inflating with attachToRoot true attaches the layout to this view, and the lookups below
        // search that inflated content.
        val view = LayoutInflater.from(context).inflate(R.layout.add_tips_section, this, true)
        percent10 = view.findViewById(R.id.percent10)
        percent10?.setOnClickListener {
            // Clearing the stored custom tip first matters, because otherwise
            // handleSelectedDefaultSection would find the Other flag still set and highlight Other
            // instead of this percentage.
            clearTableTipsData()
            handleSelectedDefaultSection(0)
            propertyArrayList?.let {
                // Destructuring takes component1 of the first property, the same percentage
                // handleTipsData wrote on this button.
                val (value) = it[0]
                orderViewModel?.onTipSliderProgressChanged(value, otherTipsAmountSelected)
            }
        }
        percent15 = view.findViewById(R.id.percent15)
        percent15?.setOnClickListener {
            clearTableTipsData()
            handleSelectedDefaultSection(1)
            propertyArrayList?.let {
                val (value) = it[1]
                orderViewModel?.onTipSliderProgressChanged(value, otherTipsAmountSelected)
            }
        }
        percent25 = view.findViewById(R.id.percent25)
        percent25?.setOnClickListener {
            clearTableTipsData()
            handleSelectedDefaultSection(2)
            propertyArrayList?.let {
                val (value) = it[2]
                orderViewModel?.onTipSliderProgressChanged(value, otherTipsAmountSelected)
            }
        }
        checkIcon = view.findViewById(R.id.checkIcon)
        otherContainer = view.findViewById(R.id.otherContainer)
        priceTips = view.findViewById(R.id.priceTips)
        // Tapping Other only changes the highlight; no value reaches the view model until
        // setSelectedTips supplies an amount.
        otherContainer?.setOnClickListener { handleSelectedDefaultSection(3) }

        tipsWholeAmount = view.findViewById(R.id.tipsWholeAmount)
        val titleView = view.findViewById<MenuTextView>(R.id.text_view_title)
        titleView.text = StringResourceManager.get().getString("add_tip")
        titleView.contentDescription = AccessibilityHandler.get().callback.tipsTitle
        tipsInfo = view.findViewById(R.id.text_view_info)
        tipsWholeAmount?.contentDescription = AccessibilityHandler.get().callback.tipValue
        percent10?.contentDescription = AccessibilityHandler.get().callback.firstPercentageOption
        percent15?.contentDescription = AccessibilityHandler.get().callback.secondPercentageOption
        percent25?.contentDescription = AccessibilityHandler.get().callback.thirdPercentageOption
        priceTips?.contentDescription = AccessibilityHandler.get().callback.tipCustomOption
    }

    /**
     * This method is used to selects the other option for tips
     */
    fun selectOtherOption() {
        // Goes through the same path as tapping Other, so if Preferences holds the Other flag, the
        // stored custom amount is shown again.
        handleSelectedDefaultSection(3)
    }

    /**
     * Handle the 'Other Option' for tips
     */
    private fun clearTableTipsData() {
        // Both the section flag and the stored amount are reset, so a later highlight will not
        // bring back the old custom tip.
        Preferences.selectOtherTipsSection(context, false)
        Preferences.saveOtherTipsAmount(context, "")
    }

    /**
     * Rows 0, 1 and 2 are the percentage buttons and 3 is Other; any other number only sets the
     * flag below.
     */
    private fun handleSelectedDefaultSection(row: Int) {
        var rowToSelect = row
        val isOtherTips = Preferences.isOtherTipsSection(context)
        isDefaultTipsSelected = true
        // A stored custom section overrides the requested row: the stored amount is shown through
        // setSelectedTips and row 3 is chosen. For example, handleTipsData asking for row 0 while
        // Preferences holds the Other flag ends with Other highlighted.
        if (isOtherTips) {
            val otherTipsAmount = Preferences.getOtherTipsAmount(context)
            setSelectedTips(otherTipsAmount)
            rowToSelect = 3
        }
        when (rowToSelect) {
            // Each percentage branch highlights its own button, greys the other three, hides the
            // check and resets the Other label text before handleTipsSize, so the widths return to
            // equal unless that label string is itself long.
            0 -> {
                otherTipsAmountSelected = false

                percent10?.setTextColor(ResourceManager.getLightFontColor(context))
                percent10?.setBackgroundResource(R.drawable.orange_tips_background)
                // Runs after setBackgroundResource so the accent tint lands on the orange drawable
                // just set.
                changeColorFromCC(percent10)
                percent15?.setBackgroundResource(R.drawable.gray_tips_background)
                percent15?.setTextColor(ResourceManager.getFontDefaultColor(context))
                percent25?.setBackgroundResource(R.drawable.gray_tips_background)
                percent25?.setTextColor(ResourceManager.getFontDefaultColor(context))
                otherContainer?.setBackgroundResource(R.drawable.gray_tips_background)
                priceTips?.setTextColor(ResourceManager.getFontDefaultColor(context))
                checkIcon?.visibility = GONE
                priceTips?.setText(R.string.other)
                handleTipsSize()
            }
            1 -> {
                otherTipsAmountSelected = false
                percent15?.setTextColor(ResourceManager.getLightFontColor(context))
                percent15?.setBackgroundResource(R.drawable.orange_tips_background)
                changeColorFromCC(percent15)
                percent10?.setBackgroundResource(R.drawable.gray_tips_background)
                percent10?.setTextColor(ResourceManager.getFontDefaultColor(context))
                percent25?.setBackgroundResource(R.drawable.gray_tips_background)
                percent25?.setTextColor(ResourceManager.getFontDefaultColor(context))
                otherContainer?.setBackgroundResource(R.drawable.gray_tips_background)
                priceTips?.setTextColor(ResourceManager.getFontDefaultColor(context))
                checkIcon?.visibility = GONE
                priceTips?.setText(R.string.other)
                handleTipsSize()
            }
            2 -> {
                otherTipsAmountSelected = false
                percent25?.setTextColor(ResourceManager.getLightFontColor(context))
                percent25?.setBackgroundResource(R.drawable.orange_tips_background)
                changeColorFromCC(percent25)
                percent10?.setBackgroundResource(R.drawable.gray_tips_background)
                percent10?.setTextColor(ResourceManager.getFontDefaultColor(context))
                percent15?.setBackgroundResource(R.drawable.gray_tips_background)
                percent15?.setTextColor(ResourceManager.getFontDefaultColor(context))
                otherContainer?.setBackgroundResource(R.drawable.gray_tips_background)
                priceTips?.setTextColor(ResourceManager.getFontDefaultColor(context))
                checkIcon?.visibility = GONE
                priceTips?.setText(R.string.other)
                handleTipsSize()
            }
            // Row 3 leaves the Other label text as it is, so a custom amount written by
            // setSelectedTips stays visible and still sets the widths.
            3 -> {
                otherTipsAmountSelected = true
                priceTips?.setTextColor(ResourceManager.getLightFontColor(context))
                otherContainer?.setBackgroundResource(R.drawable.orange_tips_background)
                changeColorFromCC(otherContainer)
                checkIcon?.visibility = VISIBLE
                percent10?.setBackgroundResource(R.drawable.gray_tips_background)
                percent10?.setTextColor(ResourceManager.getFontDefaultColor(context))
                percent15?.setBackgroundResource(R.drawable.gray_tips_background)
                percent15?.setTextColor(ResourceManager.getFontDefaultColor(context))
                percent25?.setBackgroundResource(R.drawable.gray_tips_background)
                percent25?.setTextColor(ResourceManager.getFontDefaultColor(context))
                handleTipsSize()
            }
        }
    }

    /**
     * Tints the view's current background with the accent color; the cast needs that background to
     * be a GradientDrawable, so callers set a tips drawable first.
     */
    private fun changeColorFromCC(view: View?) {
        (view?.background as GradientDrawable).setColor(ResourceManager.getAccentDefault(context))
    }

    /**
     * This method is used to set the info message at top of the view
     * @param coreModule is the core module where the current order type will be checked
     */
    fun handleInfoData(coreModule: MenuCoreModule) {
        // FOODSPOT and DELIVERY orders show the courier tooltip, and every other order type shows
        // the staff one; the content description is the same in both cases.
        if (coreModule.currentOrderType.type == OrderType.Type.FOODSPOT || coreModule.currentOrderType.type == OrderType.Type.DELIVERY) {
            tipsInfo?.text = StringResourceManager.get().getString("tooltip_courier")
            tipsInfo?.contentDescription = AccessibilityHandler.get().callback.tipsDescription
        } else {
            tipsInfo?.text = StringResourceManager.get().getString("tooltip_staff")
            tipsInfo?.contentDescription = AccessibilityHandler.get().callback.tipsDescription
        }
    }

    /**
     * This method is used to set the tips data from menu. Percentage 10, 15, 25 - check for selected value.
     * @param propertyArrayList the population property array, must have  3 properties
     * @param orderViewModel used to refresh the price on get a new value
     */
    fun handleTipsData(propertyArrayList: ArrayList<Property>?, orderViewModel: OrderSummaryViewModel) {
        // Needs a non-null list with at least three entries; a null or shorter list leaves the
        // view untouched.
        if (propertyArrayList != null && propertyArrayList.size > 2) {
            // Runs only until something has been highlighted, so later calls, and calls after a
            // user tap, are ignored. The flag is checked once, so all three entries of this call
            // are still processed.
            if (!isDefaultTipsSelected) {
                this.orderViewModel = orderViewModel
                this.propertyArrayList = propertyArrayList
                // Each entry gives its percentage and its default flag. If several are marked
                // default, each is highlighted and reported in turn and the last one wins. For
                // (10, false), (15, true), (25, false), the labels read 10%, 15% and 25%, the
                // default becomes 15, row 1 is highlighted and 15 goes to the view model.
                var (value1, isDefault) = propertyArrayList[0]
                percent10?.text = "$value1%"
                if (isDefault) {
                    defaultTipPercentage = value1
                    handleSelectedDefaultSection(0)
                    orderViewModel.onTipSliderProgressChanged(value1, otherTipsAmountSelected)
                }
                value1 = propertyArrayList[1].component1()
                isDefault = propertyArrayList[1].component2()
                percent15?.text = "$value1%"
                if (isDefault) {
                    defaultTipPercentage = value1
                    handleSelectedDefaultSection(1)
                    orderViewModel.onTipSliderProgressChanged(value1, otherTipsAmountSelected)
                }
                value1 = propertyArrayList[2].component1()
                isDefault = propertyArrayList[2].component2()
                percent25?.text = "$value1%"
                if (isDefault) {
                    defaultTipPercentage = value1
                    handleSelectedDefaultSection(2)
                    orderViewModel.onTipSliderProgressChanged(value1, otherTipsAmountSelected)
                }
            }
        }
    }

    /**
     * This method is used to set the other tips amount (whole tips amount calculated).
     * @param amount for other tips
     */
    fun setTipsAmountData(amount: Double) {
        // The same amount is kept twice: without the symbol for getWholeTipAmount, and with it for
        // display.
        tipValue = CurrencyUtils.getFormattedLocalizedCurrencyWithoutCurrency(amount)
        tipsWholeAmount?.text = CurrencyUtils.getFormattedLocalizedCurrency(amount)
    }

    /**
     * This method is used to set the UI value for tips amount.
     *
     * @param tipsAmount for tips.
     */
    fun setSelectedTips(tipsAmount: String) {
        if (!TextUtils.isEmpty(tipsAmount)) {
            tipsWholeAmount?.text = CurrencyUtils.getFormattedLocalizedCurrency(tipsAmount.toDouble())
            otherTipsAmountSelected = true
            priceTips?.setTextColor(ResourceManager.getLightFontColor(context))
            otherContainer?.setBackgroundResource(R.drawable.orange_tips_background)
            changeColorFromCC(otherContainer)
            percent10?.setBackgroundResource(R.drawable.gray_tips_background)
            percent15?.setBackgroundResource(R.drawable.gray_tips_background)
            percent25?.setBackgroundResource(R.drawable.gray_tips_background)
            // The label shows the same amount as tipsWholeAmount, e.g. "2.5" gives "$ 2.50".
            priceTips?.text = CurrencyUtils.getFormattedLocalizedCurrencyWithSpace(tipsAmount.toDouble())
            checkIcon?.visibility = VISIBLE
            // Called after the label change so the width check sees the new amount text.
            handleTipsSize()
            // Unlike a percentage tap, this sends the amount as a Double, together with the Other
            // flag, which is now true.
            orderViewModel?.onTipSliderProgressChanged(tipsAmount.toDouble(), otherTipsAmountSelected)
        }
    }

    /**
     * This method return true if other tips amount are set, false otherwise.
     *
     * @return true if have a tips set.
     */
    val isOtherTipsAmountSelected: Boolean
        get() = otherTipsAmountSelected

    private fun handleTipsSize() {
        // A label longer than LENGTH characters widens "Other" to weight 1.5 and narrows each
        // percentage to 0.83. The sum, 1.5 + 3 × 0.83 = 3.99, stays close to the default total of
        // 4. This reads the current priceTips text, so set the label before calling.
        if (priceTips?.text?.length!! > LENGTH) {
            // Each cast requires the child's layout params to be LinearLayout.LayoutParams;
            // assigning them back makes the view request a new layout with the new weight.
            var layoutParams = otherContainer?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1.5f
            otherContainer?.layoutParams = layoutParams
            layoutParams = percent10?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 0.83f
            percent10?.layoutParams = layoutParams
            layoutParams = percent15?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 0.83f
            percent15?.layoutParams = layoutParams
            layoutParams = percent25?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 0.83f
            percent25?.layoutParams = layoutParams
        } else {
            // A short label gives all four children weight 1, an even split.
            var layoutParams = otherContainer?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            otherContainer?.layoutParams = layoutParams
            layoutParams = percent10?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            percent10?.layoutParams = layoutParams
            layoutParams = percent15?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            percent15?.layoutParams = layoutParams
            layoutParams = percent25?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            percent25?.layoutParams = layoutParams
        }
    }

    /**
     * @param subtotal from where will be calculed the default percentage.
     * @return the calculated amount.
     */
    fun getDefaultTipAmount(subtotal: Double): String {
        // For example, a subtotal of 40.0 at a default of 15 gives 6.0. If no property was marked
        // default, the percentage stays 0 and the amount is zero.
        // This returns the formatted amount without the currency symbol.
        return CurrencyUtils.getFormattedLocalizedCurrencyWithoutCurrency(subtotal * (defaultTipPercentage.toDouble() / 100))
    }

    /**
     * @return the priceTips field
     */
    fun getPriceTips(): MenuTextView? {
        // Returns the Other label view itself, so a caller can change its text without
        // handleTipsSize running.
        return priceTips
    }

    fun getWholeTipAmount(): String {
        // Returns the text stored by setTipsAmountData, or an empty string before that method has
        // run.
        return tipValue
    }

    companion object {
        /**
         * Threshold for handleTipsSize. The test is strictly greater, so a 6-character label keeps
         * equal widths and a 7-character one widens Other.
         */
        private const val LENGTH = 6
    }
}
