/*
 * Opens GiftCardDetailsFragment through startGiftCardDetails, which starts MainActivity with a
 * gift-card id extra, and checks the screen against the data in MenuCoreModule. It covers the code
 * image size by scan-code type, the add-funds row and when it is hidden, and delete with its
 * confirm dialog. It also covers the legal links that open SettingsActivity and the error dialog
 * for an id that getOneGiftCard does not know. Each dialog click or dismiss is followed by idling
 * the main looper before the activity's state is read.
 */
package com.dorrifen.menuwhite.fragments.giftcards

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.activities.SettingsActivity
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.idleMainLooper
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.nextStartedIntent
import com.dorrifen.menuwhite.shownTexts
import com.dorrifen.menuwhite.startGiftCardDetails
import com.dorrifen.menuwhite.startMainActivity
import com.dorrifen.menuwhite.utils.Utils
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
class GiftCardDetailsFragmentTest {
    @Before
    fun setUp() = loadStandInData()

    @Test
    fun showsTheCardWithABarcodeAndOpensAddFunds() {
        val activity = startGiftCardDetails(101).get()
        assertEquals(
            listOf("$12.37", "Gift card •••• 4321", "Show this code at the counter to pay with your gift card", "Add funds", "Delete gift card"),
            shownTexts(activity.findViewById(R.id.flContent)).dropLast(1)
        )
        // With the default barcode type the bitmap is the screen width less 72 dp wide and 74 dp
        // high.
        assertEquals(Utils.getScreenWidth() - 72.dpToPx to 74.dpToPx, barcodeSize(activity.findViewById(R.id.ivBarcode)))

        activity.findViewById<View>(R.id.vAddFunds).performClick()
        assertEquals("http://localhost:8765/gift-cards/add-funds", nextStartedIntent(activity).dataString)
    }

    @Test
    fun otherScanCodeTypeShowsAQrCodeAndNoUrlHidesAddFunds() {
        // The qr type gives a 150 by 150 dp square image, and without an add-funds URL the
        // add-funds row is GONE.
        loadStandInData { put("giftCardScanCodeType", "qr"); remove("giftCardAddFundsUrl") }
        val activity = startGiftCardDetails(101).get()
        assertEquals(150.dpToPx to 150.dpToPx, barcodeSize(activity.findViewById(R.id.ivBarcode)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vAddFunds).visibility)
    }

    @Test
    fun deleteAsksFirstThenDeletesTheCardAndGoesBack() {
        val activity = startGiftCardDetails(101).get()
        activity.findViewById<View>(R.id.lvDelete).performClick()
        val cancelled = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Delete gift card?", shadowOf(cancelled).title)
        // Cancelling first must leave both the card and the activity as they are.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMainLooper()
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.lvDelete).performClick()
        // Confirming removes card 101 from the account's cards in MenuCoreModule and finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        assertTrue(activity.isFinishing)
        // A fresh MainActivity reads the same module state, so only the card ending 8765 is left
        // in its list.
        assertEquals(
            listOf("Gift card •••• 8765", "Add gift card", "Buy gift card"),
            shownTexts(startMainActivity().get().findViewById(R.id.flContent))
        )
    }

    @Test
    fun legalLinksOpenSettings() {
        val activity = startGiftCardDetails(101).get()
        val legal = activity.findViewById<TextView>(R.id.tvPrivacyPolicy)
        val text = legal.text as Spanned
        // Both links are ClickableSpans inside one text view, returned in text order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("Terms of Service", "Privacy Policy"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        // The second span, Privacy Policy, is clicked, and the recorded intent is then built into
        // SettingsActivity here.
        links[1].onClick(legal)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextStartedIntent(activity)).setup().get()
        assertEquals(listOf("Terms of Service", "Privacy Policy"), shownTexts(settings.window.decorView.findViewById(android.R.id.content)))
    }

    @Test
    fun unknownCardShowsTheErrorAndGoesBack() {
        // Id 999 is not in the card list, so getOneGiftCard answers with its not-found error.
        val activity = startGiftCardDetails(999).get()
        val error: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Gift card 999 was not found", shadowOf(error).message)
        error.dismiss()
        idleMainLooper()
        // Dismissing the error finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /**
     * Returns the pixel width and height of the image's bitmap; the cast throws if the drawable is
     * not a BitmapDrawable.
     */
    private fun barcodeSize(barcode: ImageView) = (barcode.drawable as BitmapDrawable).bitmap.let { it.width to it.height }
}
