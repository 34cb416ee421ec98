/*
 * Checks the gift-card list that MainActivity shows under flContent: one row per card, the
 * empty-state text, and the add and buy links below. Each test loads its own variant of the data
 * before starting a new activity through listTexts or startMainActivity.
 */
package com.dorrifen.menuwhite.fragments.giftcards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.activities.MainActivity
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.nextStartedIntent
import com.dorrifen.menuwhite.shownTexts
import com.dorrifen.menuwhite.startMainActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftCardsListFragmentTest {
    @Before
    fun setUp() = loadStandInData()

    @Test
    fun rowsOpenTheirCardAndLinksOpenAddAndBuy() {
        val activity = startMainActivity().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rvGiftCards)
        // The two cards of the default data give two rows, so the empty-list text is GONE.
        assertEquals(2, rows.childCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvEmptyList).visibility)

        // The second row is card 102; it starts MainActivity again with the card id as an extra,
        // the same route startGiftCardDetails takes.
        rows.getChildAt(1).performClick()
        val details = nextStartedIntent(activity)
        assertEquals(MainActivity::class.java.name, details.component!!.className)
        assertEquals(102L, details.getLongExtra(GiftCardDetailsFragment.BUNDLE_GIFT_CARD_ID, 0))

        activity.findViewById<View>(R.id.lvAddGiftCard).performClick()
        assertEquals("com.dorrifen.menuwhite.activities.AddGiftCardActivity", nextStartedIntent(activity).component!!.className)
        activity.findViewById<View>(R.id.lvBuyGiftCard).performClick()
        assertEquals("http://localhost:8765/gift-cards/buy", nextStartedIntent(activity).dataString)
    }

    @Test
    fun emptyStateWithoutCardsOrWhenTheCallFails() {
        loadStandInData { put("giftCards", JSONArray()) }
        // An empty card list and a failing call give the same empty state; getAllGiftCards fails
        // whenever the user is signed out.
        assertEquals(listOf("You have no gift cards yet", "Add gift card", "Buy gift card"), listTexts())

        // loadStandInData starts from the file again, so this variant has its cards back but is
        // signed out.
        loadStandInData { put("loggedIn", false) }
        assertEquals(listOf("You have no gift cards yet", "Add gift card", "Buy gift card"), listTexts())
    }

    @Test
    fun buyIsHiddenWithoutABuyUrl() {
        // With the key gone hasGiftCardBuyUrl is false and the buy link is not shown.
        loadStandInData { remove("giftCardBuyUrl") }
        assertEquals(listOf("Gift card •••• 4321", "Gift card •••• 8765", "Add gift card"), listTexts())
    }

    /**
     * Starts a new MainActivity so the most recently loaded data is read, and returns the shown
     * texts of its content.
     */
    private fun listTexts() = shownTexts(startMainActivity().get().findViewById(R.id.flContent))
}
