package com.dorrifen.menuwhite.coordinators

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.dorrifen.menuwhite.activities.AddGiftCardActivity
import com.dorrifen.menuwhite.activities.MainActivity
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.fragments.giftcards.GiftCardDetailsFragment
import com.dorrifen.menuwhite.overlay.GiftCardPayNowOverlay
import com.dorrifen.sdk.modules.MenuCoreModule

/** Moves between the screens of the activity that made it, and dresses that activity's bars. */
class BaseCoordinator(private val activity: MainActivity) {

    /** The details open in an activity of their own, so that finishing it comes back here. */
    fun goToGiftCardDetails(giftCardId: Long) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java).putExtra(GiftCardDetailsFragment.BUNDLE_GIFT_CARD_ID, giftCardId)
        )
    }

    /** The pay-now overlay in a dialog over the screen, its view tree owned by the activity's lifecycle. */
    fun goToGiftCardPayNow(giftCardId: Long) {
        val dialog = Dialog(activity)
        dialog.setContentView(object : GiftCardPayNowOverlay(activity, giftCardId) {
            override fun onClickAddFund(url: String) = goToGiftCardAddFund(url)
            override fun onErrorOccurred() = dialog.dismiss()
        })
        ViewTreeLifecycleOwner.set(dialog.window!!.decorView, activity)
        dialog.show()
    }

    fun goToGiftCardAddFund(url: String?) = openUrl(url)

    fun goToBuyGiftCard(url: String) = openUrl(url)

    private fun openUrl(url: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun goToAddGiftCard() {
        activity.startActivity(Intent(activity, AddGiftCardActivity::class.java))
    }

    /** Signs in through the sign-in service, then shows the signed-in home. */
    fun startAuthProcess() {
        MenuCoreModule.get().signIn()
        activity.showHomeGiftCards()
    }

    fun finishActivity() {
        activity.finish()
    }

    fun setToolbarTitle(title: String) {
        activity.title = title
    }

    fun setActionbarColor(color: Int) {
        activity.actionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    fun setStatusbarColor(color: Int) {
        activity.window.statusBarColor = color
    }

    /** Style 1 is the light style: dark status bar icons over a light bar. */
    fun setActionbarStyle(style: Int) {
        activity.window.decorView.systemUiVisibility = ACTIONBAR_STYLES.getValue(style)
    }

    /** The divider is the action bar's shadow. */
    fun setToolbarDividerVisibility(visibility: Int) {
        activity.actionBar?.elevation = if (visibility == View.VISIBLE) 4.dpToPx.toFloat() else 0f
    }

    companion object {
        private val ACTIONBAR_STYLES = mapOf(1 to View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}
