/*
 * Exercises AddTipsView, the tip picker with three percentage buttons and an Other amount, on a
 * plain Activity. handleTipsData takes the tip Properties and an OrderSummaryViewModel. It
 * highlights the default percentage or a saved Other amount and writes the chosen tip into the
 * view model. A tap on a percentage moves both the highlight and the tip. handleInfoData picks the
 * info line from the current order type.
 */
package com.dorrifen.menuwhite.views.molecules.tips

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.OrderSummaryViewModel
import com.dorrifen.sdk.models.Property
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddTipsViewTest {
    private lateinit var activity: Activity
    /**
     * Three options, with 15 as the default.
     */
    private val properties = arrayListOf(Property(10, false), Property(15, true), Property(25, false))
    /**
     * The order total is 40.0, so 10%, 15% and 25% give tips of 4.0, 6.0 and 10.0.
     */
    private val orderViewModel = OrderSummaryViewModel(40.0)

    @Before
    fun setUp() {
        loadStandInData()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun defaultPercentageIsSelectedAndATapMovesTheTip() {
        val tips = AddTipsView(activity)
        tips.handleTipsData(properties, orderViewModel)
        assertEquals(listOf("10%", "15%", "25%"), listOf(R.id.percent10, R.id.percent15, R.id.percent25).map { text(tips, it) })
        // The default 15% button carries the accent background.
        assertEquals(ResourceManager.getAccentDefault(activity), backgroundColor(tips, R.id.percent15))
        assertEquals(6.0, orderViewModel.tip, 0.0)
        assertEquals("6.00", tips.getDefaultTipAmount(40.0))

        tips.findViewById<View>(R.id.percent25).performClick()
        // The tapped button takes the light font colour and the previously chosen one returns to
        // the default colour.
        assertEquals(ResourceManager.getLightFontColor(activity), tips.findViewById<TextView>(R.id.percent25).currentTextColor)
        assertEquals(ResourceManager.getFontDefaultColor(activity), tips.findViewById<TextView>(R.id.percent15).currentTextColor)
        assertEquals(10.0, orderViewModel.tip, 0.0)

        // setTipsAmountData shows the amount with the currency symbol and no space, while
        // getWholeTipAmount returns it without the symbol.
        tips.setTipsAmountData(6.0)
        assertEquals("$6.00", text(tips, R.id.tipsWholeAmount))
        assertEquals("6.00", tips.getWholeTipAmount())
    }

    @Test
    fun fewerThanThreePropertiesChangeNothing() {
        val tips = AddTipsView(activity)
        // With only two properties the buttons stay blank and the tip stays at 0.0.
        tips.handleTipsData(arrayListOf(Property(10, true), Property(15, false)), orderViewModel)
        assertEquals("", text(tips, R.id.percent10))
        assertEquals(0.0, orderViewModel.tip, 0.0)
    }

    @Test
    fun savedOtherAmountWinsUntilAPercentageIsTapped() {
        // Saved before the view is built, the Other choice of 2.5 is taken by handleTipsData over
        // the 15% default.
        Preferences.selectOtherTipsSection(activity, true)
        Preferences.saveOtherTipsAmount(activity, "2.5")
        val tips = AddTipsView(activity)
        tips.handleTipsData(properties, orderViewModel)
        // The Other field puts a space after the symbol; the whole amount does not.
        assertEquals("$ 2.50", text(tips, R.id.priceTips))
        assertEquals("$2.50", text(tips, R.id.tipsWholeAmount))
        assertEquals(View.VISIBLE, tips.findViewById<View>(R.id.checkIcon).visibility)
        assertEquals(ResourceManager.getAccentDefault(activity), backgroundColor(tips, R.id.otherContainer))
        assertEquals(2.5, orderViewModel.tip, 0.0)

        // Tapping 10% clears the saved Other flag, resets the field to Other and sets the tip to
        // 40.0 × 10% = 4.0.
        tips.findViewById<View>(R.id.percent10).performClick()
        assertEquals(false, Preferences.isOtherTipsSection(activity))
        assertEquals("Other", text(tips, R.id.priceTips))
        assertEquals(View.GONE, tips.findViewById<View>(R.id.checkIcon).visibility)
        assertEquals(4.0, orderViewModel.tip, 0.0)
    }

    @Test
    fun infoNamesTheCourierForDeliveriesAndTheStaffOtherwise() {
        val tips = AddTipsView(activity)
        assertEquals("Add a tip", text(tips, R.id.text_view_title))
        for ((orderType, info) in listOf(
            "DELIVERY" to "Your whole tip goes to the courier",
            "FOODSPOT" to "Your whole tip goes to the courier",
            "PICKUP" to "Your whole tip goes to the staff"
        )) {
            // Each pass reloads the data with another orderType; FOODSPOT gets the same courier
            // line as DELIVERY.
            loadStandInData { put("orderType", orderType) }
            tips.handleInfoData(MenuCoreModule.get())
            assertEquals(info, text(tips, R.id.text_view_info))
        }
    }

    private fun text(tips: AddTipsView, id: Int) = tips.findViewById<TextView>(id).text.toString()

    /**
     * Returns the colour of the view's GradientDrawable background; it throws if the background is
     * another drawable or has no colour.
     */
    private fun backgroundColor(tips: AddTipsView, id: Int) =
        (tips.findViewById<View>(id).background as GradientDrawable).color!!.defaultColor
}
