/*
 * Adds what only the details screen needs to the shared gift-card loading: the delete label, the
 * id used for deletion and a one-shot deleted event. The card id comes from the fragment's bundle,
 * and a missing key yields 0 from getLong.
 */
package com.dorrifen.menuwhite.viewmodels.giftcards

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrifen.menuwhite.common.SingleLiveEvent
import com.dorrifen.menuwhite.fragments.giftcards.GiftCardDetailsFragment
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

/** The details of the card whose id the bundle holds, and its deletion. */
class GiftCardDetailsViewModel(
    resources: StringResourceManager,
    coreModule: MenuCoreModule,
    bundle: Bundle
) : GiftCardViewModel(resources, coreModule, bundle.getLong(GiftCardDetailsFragment.BUNDLE_GIFT_CARD_ID)) {

    private val _gcDeleteText = MutableLiveData<String>()
    val gcDeleteText: LiveData<String> = _gcDeleteText

    private val _gcId = MutableLiveData<Long>()
    val gcId: LiveData<Long> = _gcId

    private val _gcDeleted = SingleLiveEvent<Boolean>()
    val gcDeleted: LiveData<Boolean> = _gcDeleted

    override fun onGiftCardLoaded(giftCard: GiftCard) {
        super.onGiftCardLoaded(giftCard)
        _gcDeleteText.postValue(resources.getString("delete_gift_card"))
        // Publishes the card's storePaymentMethodId as the id; the id given to the constructor is
        // not reused here.
        _gcId.postValue(giftCard.storePaymentMethodId)
    }

    fun onClickDelete(id: Long) {
        coreModule.deleteGiftCard(id, {
            // Sent through a SingleLiveEvent, so an observer that attaches again does not see the
            // deletion a second time.
            _gcDeleted.postValue(true)
        }, { error ->
            _showError.postValue(error)
        })
    }
}
