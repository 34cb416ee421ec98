/*
 * Checks the home gift-card tiles that HomeGiftCardsAdapter builds, read through homeTiles from a
 * started MainActivity. What the tiles show depends on the loaded data. An empty card offers Add
 * funds only when an add-funds URL exists, the add tile opens AddGiftCardActivity, and while
 * signed out a single tile replaces all cards until it is clicked.
 */
package com.dorrifen.menuwhite.adapters.home

import android.view.View
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.homeTiles
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.nextStartedIntent
import com.dorrifen.menuwhite.shownTexts
import com.dorrifen.menuwhite.startMainActivity
import com.dorrifen.menuwhite.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeGiftCardsAdapterTest {
    @Before
    fun setUp() = loadStandInData()

    @Test
    fun emptyCardOffersAddFundsAndAddNewTileOpensTheAddScreen() {
        val activity = startMainActivity().get()
        val (_, emptyCard, addNew) = homeTiles(activity)
        // Card tiles are as wide as the screen less 48 dp.
        assertEquals(Utils.getScreenWidth() - 48.dpToPx, emptyCard.layoutParams.width)

        emptyCard.findViewById<View>(R.id.button_action).performClick()
        // The empty card's action button opens the add-funds URL as the started intent's data.
        assertEquals("http://localhost:8765/gift-cards/add-funds", nextStartedIntent(activity).dataString)
        addNew.performClick()
        assertEquals("com.dorrifen.menuwhite.activities.AddGiftCardActivity", nextStartedIntent(activity).component!!.className)
    }

    @Test
    fun emptyCardHasNoButtonWithoutAnAddFundsUrl() {
        // Without the key, giftCardAddFundsUrl is null and the tile shows no button, only its
        // symbol, balance and digits.
        loadStandInData { remove("giftCardAddFundsUrl") }
        val emptyCard = homeTiles(startMainActivity().get())[1]
        assertEquals(listOf("$", "0.00", "8765"), shownTexts(emptyCard))
    }

    @Test
    fun signedOutTileSignsInAndTheCardTilesFollow() {
        loadStandInData { put("loggedIn", false) }
        val activity = startMainActivity().get()
        // getAllGiftCards fails while signed out, so the adapter has just the sign-in tile; single
        // throws on any other count.
        val signedOut = homeTiles(activity).single()
        assertEquals(listOf("Sign in to pay with your gift cards", "Add gift card"), shownTexts(signedOut))

        // After the click the same activity's adapter holds three tiles, the two cards and the add
        // tile, without a restart.
        signedOut.findViewById<View>(R.id.root_layout).performClick()
        assertEquals(3, homeTiles(activity).size)
    }
}
