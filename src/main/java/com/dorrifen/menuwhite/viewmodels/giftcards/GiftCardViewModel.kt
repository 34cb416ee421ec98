/*
 * Loads one gift card through MenuCoreModule and turns it into display-ready LiveData values for
 * the card screens. onCreate must be called to start the load; nothing is published before then.
 * On success, onGiftCardLoaded posts every field, and subclasses override it to add their own
 * fields after calling super. On failure, the error goes out once through showError. postValue is
 * used throughout, so the SDK callbacks need not run on the main thread.
 */
package com.dorrifen.menuwhite.viewmodels.giftcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrifen.menuwhite.common.SingleLiveEvent
import com.dorrifen.menuwhite.utils.CurrencyUtils
import com.dorrifen.sdk.models.ErrorResponse
import com.dorrifen.sdk.models.Images
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager
import com.dorrifen.sdk.resources.StringResourceParameter

/**
 * What the gift-card details and the pay-now overlay show of one card. onCreate loads the card;
 * an error goes to showError.
 */
abstract class GiftCardViewModel(
    val resources: StringResourceManager,
    val coreModule: MenuCoreModule,
    private val giftCardId: Long
) {

    private val _gcImage = MutableLiveData<Images>()
    val gcImage: LiveData<Images> = _gcImage

    // The card number and the scan code type, as the barcode image is made from them.
    private val _gcNumber = MutableLiveData<Pair<String?, String?>>()
    val gcNumber: LiveData<Pair<String?, String?>> = _gcNumber

    private val _gcFormattedNumber = MutableLiveData<String>()
    val gcFormattedNumber: LiveData<String> = _gcFormattedNumber

    private val _gcBalance = MutableLiveData<String>()
    val gcBalance: LiveData<String> = _gcBalance

    private val _gcDescription = MutableLiveData<String>()
    val gcDescription: LiveData<String> = _gcDescription

    private val _gcAddFundsText = MutableLiveData<String>()
    val gcAddFundsText: LiveData<String> = _gcAddFundsText

    private val _gcAddFundUrl = MutableLiveData<String?>()
    val gcAddFundUrl: LiveData<String?> = _gcAddFundUrl

    private val _gcShowAddFund = MutableLiveData<Boolean>()
    val gcShowAddFund: LiveData<Boolean> = _gcShowAddFund

    protected val _showError = SingleLiveEvent<ErrorResponse>()
    val showError: LiveData<ErrorResponse> = _showError

    fun onCreate() {
        // If a successful response has no giftCard, nothing is posted: every field stays unset and
        // no error is raised.
        coreModule.getOneGiftCard(giftCardId, { response ->
            response.giftCard?.let { onGiftCardLoaded(it) }
        }, { error ->
            _showError.postValue(error)
        })
    }

    protected open fun onGiftCardLoaded(giftCard: GiftCard) {
        _gcImage.postValue(coreModule.giftCardImage)
        _gcNumber.postValue(Pair(giftCard.number, coreModule.giftCardScanCodeType))
        // The label shows only the last four digits, passed as the giftCard_number parameter.
        _gcFormattedNumber.postValue(
            resources.getString("gift_card_number", StringResourceParameter("giftCard_number", giftCard.lastFourDigits))
        )
        // Formats the balance with the brand's currency symbol and two decimals in the default
        // locale, so 12.5 shows as the symbol followed by 12.50.
        _gcBalance.postValue(CurrencyUtils.getFormattedLocalizedCurrency(giftCard.balance))
        _gcDescription.postValue(resources.getString("gift_card_description"))
        _gcAddFundsText.postValue(resources.getString("add_funds"))
        _gcAddFundUrl.postValue(coreModule.giftCardAddFundsUrl)
        // The add-funds action shows only when the URL is neither null nor empty, but the URL
        // itself is posted even when it is empty.
        _gcShowAddFund.postValue(!coreModule.giftCardAddFundsUrl.isNullOrEmpty())
    }
}
