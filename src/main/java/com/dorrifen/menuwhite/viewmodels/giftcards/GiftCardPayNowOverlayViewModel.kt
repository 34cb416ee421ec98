package com.dorrifen.menuwhite.viewmodels.giftcards

import androidx.lifecycle.LiveData
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

/** The card that the pay-now overlay shows, under the names the overlay reads. */
class GiftCardPayNowOverlayViewModel(
    resources: StringResourceManager,
    coreModule: MenuCoreModule,
    giftCardId: Long
) : GiftCardViewModel(resources, coreModule, giftCardId) {
    val gcCardNumber: LiveData<Pair<String?, String?>> = gcNumber
    val gcAddFundString: LiveData<String> = gcAddFundsText
    val gcAddFundsUrl: LiveData<String?> = gcAddFundUrl
}
