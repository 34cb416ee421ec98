/*
 * Drives MainActivity under Robolectric against the gift-card data that loadStandInData puts into
 * MenuCoreModule before each test. One test prints and checks the first screen: the title, each
 * home tile's shown texts and the gift-card list under flContent. The other test follows the add
 * flow. It goes from the home's add link into AddGiftCardActivity, types and submits a number, and
 * returns home, whose list and tiles must then show the attached card.
 */
package com.dorrifen.menuwhite.activities

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.homeTiles
import com.dorrifen.menuwhite.idleMainLooper
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.nextStartedIntent
import com.dorrifen.menuwhite.shownTexts
import com.dorrifen.menuwhite.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = loadStandInData()

    /** The start, as the README runs it: prints what the first screen shows. */
    @Test
    fun start() {
        // startMainActivity already idles the main looper, so the fragments and rows are laid out
        // before anything is read.
        val activity = startMainActivity().get()
        // homeTiles binds every adapter position, so tiles scrolled out of sight are included;
        // each tile becomes the list of its shown texts.
        val tiles = homeTiles(activity).map { shownTexts(it) }
        val list = shownTexts(activity.findViewById(R.id.flContent))
        println("Title: ${activity.title}")
        tiles.forEach { println("Home tile: $it") }
        println("Gift-card list: $list")

        assertEquals("Gift cards", activity.title)
        // Two card tiles come first, then the add tile; the card at 0.00 offers Add funds where
        // the other offers Pay now.
        assertEquals(
            listOf(listOf("$", "12.35", "4321", "Pay now"), listOf("$", "0.00", "8765", "Add funds"), listOf("Add gift card")),
            tiles
        )
        assertEquals(listOf("Gift card •••• 4321", "Gift card •••• 8765", "Add gift card", "Buy gift card"), list)
    }

    @Test
    fun addGiftCardAttachesAnIssuedNumberAndRefusesAnUnknownOne() {
        val home = startMainActivity()
        home.get().findViewById<View>(R.id.lvAddGiftCard).performClick()
        // Under Robolectric the click only records the started intent, so the add screen is built
        // from that intent here.
        val addScreen = Robolectric.buildActivity(AddGiftCardActivity::class.java, nextStartedIntent(home.get())).setup().get()
        // The form is found by position: the first child of the content view holds the number
        // field first and the submit button second.
        val form = addScreen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val number = form.getChildAt(0) as EditText

        // A number that is not among the issued cards fails in addGiftCard, shown as an alert, and
        // the screen stays open.
        number.setText("1234")
        form.getChildAt(1).performClick()
        assertEquals("No gift card has the number 1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(addScreen.isFinishing)

        // An issued number is moved from the issued cards into the account's cards, so the screen
        // finishes.
        number.setText("6006491200005555")
        form.getChildAt(1).performClick()
        assertTrue(addScreen.isFinishing)

        // The home is paused and resumed before the new card shows, and the looper is idled so
        // queued main-thread work runs before the list is read.
        home.pause().resume()
        idleMainLooper()
        assertTrue("Gift card •••• 5555" in shownTexts(home.get().findViewById(R.id.rvGiftCards)))
        // The added card follows the two existing ones at index 2, and with a balance it offers
        // Pay now.
        assertEquals(listOf("$", "25.00", "5555", "Pay now"), shownTexts(homeTiles(home.get())[2]))
    }
}
