/*
 * Builds CurrencyBalanceHomeView on a plain Activity, fills it through its setters and checks the
 * result. The checks cover the order of its shown texts, the progress bar's share, the container's
 * background and the click listener. loadStandInData runs first, so the module's data is loaded
 * before the view is made.
 */
package com.dorrifen.menuwhite.views.components

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.ProgressBar
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyBalanceHomeViewTest {
    @Test
    fun showsItsTextsAndProgressAndTakesClicks() {
        loadStandInData()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = CurrencyBalanceHomeView(activity)
        activity.setContentView(card)
        card.setTitle("Coins")
        card.setDescription("Collect coins with every order")
        card.setBalance("30 / 120")
        card.setBtnKnowMoreText("Know more")
        card.setProgress(30, 120)
        var clicks = 0
        card.setClickListener { clicks++ }

        assertEquals(listOf("Coins", "30 / 120", "Collect coins with every order", "Know more"), shownTexts(card))
        val progress = card.findViewById<ProgressBar>(R.id.progressBar)
        // setProgress(30, 120) must leave the bar a quarter full; only the ratio is checked, so
        // the bar's own max can differ from 120.
        assertEquals(0.25, progress.progress.toDouble() / progress.max, 0.0)
        val container = card.findViewById<android.view.View>(R.id.balanceViewContainer)
        // The container's background is a GradientDrawable.
        assertTrue(container.background is GradientDrawable)
        container.performClick()
        // One click on the container reaches the listener exactly once.
        assertEquals(1, clicks)
    }
}
