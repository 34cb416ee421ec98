// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: the backend client,
// answering from the data file stand-in-data.json instead of the maker's server. The sign-in call
// stands in for the sign-in service, which is not rebuilt.
package com.dorrifen.sdk.modules

import com.dorrifen.sdk.models.Brand
import com.dorrifen.sdk.models.Currency
import com.dorrifen.sdk.models.ErrorResponse
import com.dorrifen.sdk.models.Images
import com.dorrifen.sdk.models.OrderType
import com.dorrifen.sdk.models.gift_cards.GiftCard
import org.json.JSONArray
import org.json.JSONObject

class GiftCardsResponse(val giftCards: List<GiftCard>?)

class GiftCardResponse(val giftCard: GiftCard?)

/**
 * The account, brand and gift-card settings of the stand-in data. Callbacks answer at once on the
 * calling thread.
 */
object MenuCoreModule {
    private lateinit var data: JSONObject
    private val giftCards = mutableListOf<GiftCard>()
    private val issuedGiftCards = mutableListOf<GiftCard>()

    var isLoggedIn = false
        private set
    internal lateinit var strings: JSONObject
        private set
    internal lateinit var assets: JSONObject
        private set

    init {
        load(javaClass.getResource("/stand-in-data.json")!!.readText())
    }

    fun get(): MenuCoreModule = this

    /** Replaces the whole state with the given data (the same form as stand-in-data.json). */
    fun load(json: String) {
        data = JSONObject(json)
        isLoggedIn = data.getBoolean("loggedIn")
        strings = data.getJSONObject("strings")
        assets = data.getJSONObject("assets")
        giftCards.clear()
        giftCards.addAll(readGiftCards(data.getJSONArray("giftCards")))
        issuedGiftCards.clear()
        issuedGiftCards.addAll(readGiftCards(data.getJSONArray("issuedGiftCards")))
    }

    private fun readGiftCards(array: JSONArray) = (0 until array.length()).map { index ->
        val card = array.getJSONObject(index)
        GiftCard(card.getLong("id"), card.getString("number"), card.getString("lastFourDigits"), card.getDouble("balance"))
    }

    private fun optUrl(key: String): String? = data.optString(key).ifEmpty { null }

    val brand: Brand
        get() = data.getJSONObject("currency").let { Brand(Currency(it.getString("symbol"), it.getDouble("roundingUnit"))) }

    val giftCardAddFundsUrl: String?
        get() = optUrl("giftCardAddFundsUrl")

    val giftCardImage: Images
        get() = Images(optUrl("giftCardImage"))

    val giftCardScanCodeType: String?
        get() = data.optString("giftCardScanCodeType").ifEmpty { null }

    val currentOrderType: OrderType
        get() = OrderType(OrderType.Type.valueOf(data.getString("orderType")))

    fun getGiftCardBuyUrl(): String = data.optString("giftCardBuyUrl")

    fun hasGiftCardBuyUrl(): Boolean = getGiftCardBuyUrl().isNotEmpty()

    fun signIn() {
        isLoggedIn = true
    }

    fun getAllGiftCards(success: (GiftCardsResponse) -> Unit, error: (ErrorResponse) -> Unit) {
        if (!isLoggedIn) return error(ErrorResponse("Sign in to see your gift cards"))
        success(GiftCardsResponse(giftCards.toList()))
    }

    fun getOneGiftCard(id: Long, success: (GiftCardResponse) -> Unit, error: (ErrorResponse) -> Unit) {
        val giftCard = giftCards.find { it.storePaymentMethodId == id }
        if (!isLoggedIn || giftCard == null) return error(ErrorResponse("Gift card $id was not found"))
        success(GiftCardResponse(giftCard))
    }

    fun deleteGiftCard(id: Long, success: () -> Unit, error: (ErrorResponse) -> Unit) {
        if (!isLoggedIn || !giftCards.removeAll { it.storePaymentMethodId == id }) {
            return error(ErrorResponse("Gift card $id was not found"))
        }
        success()
    }

    /** Attaches the issued card with that number to the account. */
    fun addGiftCard(number: String, success: (GiftCardResponse) -> Unit, error: (ErrorResponse) -> Unit) {
        val giftCard = issuedGiftCards.find { it.number == number }
        if (!isLoggedIn || giftCard == null) return error(ErrorResponse("No gift card has the number $number"))
        issuedGiftCards.remove(giftCard)
        giftCards.add(giftCard)
        success(GiftCardResponse(giftCard))
    }
}
