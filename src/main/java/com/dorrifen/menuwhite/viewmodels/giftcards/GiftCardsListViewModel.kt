/*
 * Drives a gift card list screen through LiveData. onCreate posts fixed labels from string
 * resources, whether the buy action is shown, and the buy URL. Each onResume starts a new fetch of
 * the cards from the core module, and its result toggles the empty-state text and may post the
 * list. Only this class writes the private SingleLiveEvent fields; observers see them as read-only
 * LiveData.
 */
package com.dorrifen.menuwhite.viewmodels.giftcards

import android.view.View
import androidx.lifecycle.LiveData
import com.dorrifen.menuwhite.common.SingleLiveEvent
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

class GiftCardsListViewModel(
    val coreModule: MenuCoreModule,
    val resources: StringResourceManager,
) {

    /**
     * Each event is exposed through a LiveData-typed property, so observers can read it but cannot
     * post to it.
     */
    private val _title = SingleLiveEvent<String>()
    val title: LiveData<String> = _title

    /**
     * Carries View.VISIBLE or View.GONE rather than a boolean, so observers can pass the value
     * straight to setVisibility.
     */
    private val _gcShowBuy = SingleLiveEvent<Int>()
    val gcShowBuy: LiveData<Int> = _gcShowBuy

    private val _gcBuyUrl = SingleLiveEvent<String>()
    val gcBuyUrl: LiveData<String> = _gcBuyUrl

    private val _gcBuy = SingleLiveEvent<String>()
    val gcBuy: LiveData<String> = _gcBuy

    private val _gcAdd = SingleLiveEvent<String>()
    val gcAdd: LiveData<String> = _gcAdd

    private val _emptyListDesc = SingleLiveEvent<String>()
    val emptyListDesc: LiveData<String> = _emptyListDesc

    private val _emptyListDescVisibility = SingleLiveEvent<Int>()
    val emptyListDescVisibility: LiveData<Int> = _emptyListDescVisibility

    /**
     * This is posted only for a non-empty result. An empty or failed fetch leaves the last posted
     * list in place and only shows the empty-state text.
     */
    private val _giftCardsList = SingleLiveEvent<List<GiftCard>>()
    val giftCardsList: LiveData<List<GiftCard>> = _giftCardsList

    fun onCreate() {
        _title.postValue(resources.getString("giftCard_plural"))
        _gcAdd.postValue(resources.getString("add_gift_card"))
        _gcBuy.postValue(resources.getString("buy_gift_card"))
        _emptyListDesc.postValue(resources.getString("gift_cards_list_empty_state"))
        // hasGiftCardBuyUrl alone chooses VISIBLE or GONE.
        _gcShowBuy.postValue(if (coreModule.hasGiftCardBuyUrl()) View.VISIBLE else View.GONE)
        // The URL is posted whether or not hasGiftCardBuyUrl returned true.
        _gcBuyUrl.postValue(coreModule.getGiftCardBuyUrl())
    }

    fun onResume() {
        // This runs on every resume, so returning to the screen fetches the cards again.
        callGiftCardsAPI()
    }

    private fun callGiftCardsAPI() {
        // A null list, an empty list and a failed call all show the empty-state text. Only a
        // non-empty list hides it, and only then is giftCardsList posted.
        coreModule.getAllGiftCards({ success ->
            if (success.giftCards == null || success.giftCards?.isEmpty() == true) {
                _emptyListDescVisibility.postValue(View.VISIBLE)
            } else {
                _emptyListDescVisibility.postValue(View.GONE)
                _giftCardsList.postValue(success.giftCards)
            }
        }, { _ ->
            _emptyListDescVisibility.postValue(View.VISIBLE)
        })
    }

}
