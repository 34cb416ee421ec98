/*
 * Checks the pay-now overlay, a dialog shown over MainActivity for one gift card. It opens from
 * the first home tile's Pay now button or through the activity's coordinator with a card id. The
 * tests read the dialog through ShadowDialog and check its texts, code image and add-funds link.
 * They also check that for an unknown card an error appears whose dismissal closes the overlay.
 */
package com.dorrifen.menuwhite.overlay

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GiftCardPayNowOverlayTest {
    @Before
    fun setUp() = loadStandInData()

    @Test
    fun payNowTileShowsTheCardOverTheScreenAndOpensAddFunds() {
        // The qr type makes the code a 150 by 150 dp square.
        loadStandInData { put("giftCardScanCodeType", "qr") }
        val activity = startMainActivity().get()
        // The first tile is the card ending 4321, which has a balance and so shows the Pay now
        // button.
        homeTiles(activity)[0].findViewById<View>(R.id.button_action).performClick()
        idleMainLooper()
        val overlay = ShadowDialog.getLatestDialog()
        assertTrue(overlay.isShowing)
        assertEquals(
            listOf("$12.37", "Gift card •••• 4321", "Show this code at the counter to pay with your gift card", "Add funds"),
            shownTexts(overlay.findViewById<View>(R.id.tv_amount).parent as View)
        )
        val code = (overlay.findViewById<ImageView>(R.id.barcode_image).drawable as BitmapDrawable).bitmap
        assertEquals(150.dpToPx to 150.dpToPx, code.width to code.height)

        overlay.findViewById<View>(R.id.tv_add_funds).performClick()
        assertEquals("http://localhost:8765/gift-cards/add-funds", nextStartedIntent(activity).dataString)
    }

    @Test
    fun unknownCardShowsTheErrorAndClosesTheOverlay() {
        val activity = startMainActivity().get()
        // Id 999 matches no card, so fetching it fails.
        activity.coordinator.goToGiftCardPayNow(999)
        // The overlay is taken before idling, so it is the overlay and not the error dialog that
        // appears afterwards.
        val overlay = ShadowDialog.getLatestDialog()
        idleMainLooper()
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Gift card 999 was not found", shadowOf(error).message)
        error.dismiss()
        idleMainLooper()
        // Dismissing the error must close the overlay as well.
        assertFalse(overlay.isShowing)
    }
}
