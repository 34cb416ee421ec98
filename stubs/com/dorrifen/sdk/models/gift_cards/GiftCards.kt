// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: its gift-card models.
package com.dorrifen.sdk.models.gift_cards

class GiftCard(
    val storePaymentMethodId: Long,
    val number: String,
    val lastFourDigits: String,
    val balance: Double
)

enum class GiftCardHomeAdapterType { GIFT_CARD, ADD_NEW_CARD, NON_LOGGED_IN }

class GiftCardItem(val giftCardType: GiftCardHomeAdapterType, val giftCard: GiftCard?)

object GiftCardConfig {
    const val GIFT_CARD_SCAN_CODE_TYPE_BARCODE = "barcode"
}
