/*
 * Fills the home screen's gift card list with three kinds of rows: an owned card, an "add new
 * card" tile, and an empty-state tile. The kind comes from each item's giftCardType ordinal, which
 * getItemViewType returns and onCreateViewHolder maps back to a view. A card row shows its static
 * data right away and fetches its balance from MenuCoreModule; the callback then picks a "pay now"
 * button, an "add funds" button or no button. After every bind, a posted measure pass makes the
 * row taller when its content needs more height.
 */
package com.dorrifen.menuwhite.adapters.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.coordinators.BaseCoordinator
import com.dorrifen.menuwhite.extensions.getDpToPx
import com.dorrifen.menuwhite.models.Image
import com.dorrifen.menuwhite.utils.CurrencyUtils
import com.dorrifen.menuwhite.utils.Utils
import com.dorrifen.menuwhite.views.components.GiftCardAddNewItemHomeView
import com.dorrifen.menuwhite.views.components.GiftCardItemHomeView
import com.dorrifen.menuwhite.views.components.GiftCardNonLoggedInItemHomeView
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.models.gift_cards.GiftCardHomeAdapterType
import com.dorrifen.sdk.models.gift_cards.GiftCardItem
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

class HomeGiftCardsAdapter(private val giftCards: List<GiftCardItem>, val coordinator: BaseCoordinator) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val resources: StringResourceManager = StringResourceManager.get();
    private val coreModule: MenuCoreModule = MenuCoreModule.get()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an ordinal of GiftCardHomeAdapterType. Any ordinal other than GIFT_CARD and
        // ADD_NEW_CARD falls through to the empty-state tile.
        return when (viewType) {
            GiftCardHomeAdapterType.GIFT_CARD.ordinal -> GiftCardViewHolder(GiftCardItemHomeView(parent.context))
            GiftCardHomeAdapterType.ADD_NEW_CARD.ordinal -> GiftCardAddNewViewHolder(GiftCardAddNewItemHomeView(parent.context))
            else -> GiftCardNonLoggedInViewHolder(GiftCardNonLoggedInItemHomeView(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GiftCardNonLoggedInViewHolder) {
            holder.bind()
        }

        // A card holder is only bound when the item actually carries a GiftCard.
        val giftCard: GiftCard? = giftCards[position].giftCard
        giftCard?.let {
            if (holder is GiftCardViewHolder) {
                holder.bind(it)
            }
        }

        if (holder is GiftCardAddNewViewHolder) {
            holder.bind()
        }

        // The post delays the check until after layout, so itemView.width holds the laid-out
        // width. The row is measured at exactly that width with unbounded height, and its height
        // can only grow. For example, a laid-out height of 200 and a measured height of 260 set
        // the height to 260, while a measured height of 180 changes nothing.
        holder.itemView.post {
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(
                    holder.itemView.width,
                    View.MeasureSpec.EXACTLY
                )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            holder.itemView.measure(widthSpec, heightSpec)

            if (holder.itemView.measuredHeight > holder.itemView.height) {
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    height = holder.itemView.measuredHeight
                }
            }
        }
    }

    /**
     * The ordinal is both the view type and the value that onCreateViewHolder switches on, so the
     * two must keep the same mapping.
     */
    override fun getItemViewType(position: Int): Int = giftCards[position].giftCardType.ordinal

    override fun getItemCount(): Int = giftCards.size

    inner class GiftCardViewHolder(var holder: GiftCardItemHomeView) : RecyclerView.ViewHolder(holder) {
        /**
         * Holds the card most recently bound to this holder. Both callbacks compare against it by
         * identity, so they drop a late answer meant for an earlier card.
         */
        private var boundGiftCard: GiftCard? = null

        fun bind(giftCard: GiftCard) {
            boundGiftCard = giftCard
            // The balance is fetched on every bind and applied in the callback, unless the row has
            // been bound to another card since. A failed call clears the amount and action button.
            coreModule.getOneGiftCard(giftCard.storePaymentMethodId, { response ->
                if (boundGiftCard !== giftCard) return@getOneGiftCard
                // The balance goes through CurrencyUtils with the brand's rounding unit and is
                // printed with two decimals. A response without a giftCard shows an empty amount.
                holder.setAmount(response.giftCard?.let {
                    String.format("%.2f", CurrencyUtils.getFormattedValue(it.balance,
                            coreModule.brand.currency.roundingUnit))
                } ?: "")
                if (response.giftCard != null && response.giftCard!!.balance > 0) {
                    holder.setBtnActionText(resources.getString("pay_now"))
                    holder.setActionButtonVisibility(ViewGroup.VISIBLE)
                    // The click target is set again on each response, so the button pays with the
                    // card this row shows now.
                    holder.setOnActionButtonClickListener {
                        coordinator.goToGiftCardPayNow(giftCard.storePaymentMethodId)
                    }
                } else {
                    //If balance ==0 show Add Funds otherwise show Pay now
                    //Hide Add funds if coreModule.getGiftCardAddFundsUrl() is null / empty
                    if (coreModule.giftCardAddFundsUrl.isNullOrEmpty()) {
                        holder.setActionButtonVisibility(ViewGroup.GONE)
                    } else {
                        holder.setActionButtonVisibility(ViewGroup.VISIBLE)
                        holder.setBtnActionText(resources.getString("add_funds"))
                        holder.setOnActionButtonClickListener {
                            coordinator.goToGiftCardAddFund(coreModule.giftCardAddFundsUrl)
                        }
                    }
                }
            }, { errorResponse ->
                if (boundGiftCard === giftCard) {
                    holder.setAmount("")
                    holder.setActionButtonVisibility(ViewGroup.GONE)
                }
            })

            // setCurrency is only called when the brand, its currency and the symbol are all
            // non-null.
            coreModule.brand?.currency?.let {
                it.symbol?.let {
                    holder.setCurrency(it)
                }
            }

            holder.setImage(coreModule.giftCardImage)
            holder.setCardNumber(giftCard.lastFourDigits)


            /**
             * Make the cells the screen width - 24 * 2 (padding from both sides)
             * */
            val width: Int = Utils.getScreenWidth() - getDpToPx(24) * 2
            // If getDpToPx(24) returns 72, a 1080 px screen gives a width of 1080 - 144 = 936 px.
            val params: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The row gets a fixed width and a wrap-content height, and the posted measure in
            // onBindViewHolder can raise that height later.
            holder.layoutParams = params
        }
    }

    inner class GiftCardNonLoggedInViewHolder(var holder: GiftCardNonLoggedInItemHomeView) :
            RecyclerView.ViewHolder(holder) {
        fun bind() {
            holder.setDescription(resources.getString("gift_card_home_empty_state_desc"))
            holder.setImage(Image("gift_card", R.attr.iconGiftCard))
            holder.setAddCardText(resources.getString("add_gift_card"))
            holder.setOnClickListener {

                // The login state is read when the tile is tapped, not when it is bound. After the
                // user logs in, the same tile opens the add-card screen without being bound again.
                if (coreModule.isLoggedIn) {
                    coordinator.goToAddGiftCard()
                } else {
                    coordinator.startAuthProcess()
                }
            }

            // Uses the same screen-width-minus-padding width as the card rows.
            val width: Int = Utils.getScreenWidth() - getDpToPx(24) * 2
            val params: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

            holder.layoutParams = params
        }
    }

    inner class GiftCardAddNewViewHolder(var holder: GiftCardAddNewItemHomeView) :
            RecyclerView.ViewHolder(holder) {
        fun bind() {
            holder.setImage(Image("plus_button", R.attr.iconPlus))
            holder.setAddNewText(resources.getString("add_gift_card"))

            val width: Int = Utils.getScreenWidth() - getDpToPx(24) * 2
            // This tile uses MATCH_PARENT for its height, so it takes the RecyclerView's height
            // instead of its content's. The posted measure can only make it taller.
            val params: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)


            holder.layoutParams = params

            // This tile goes straight to adding a card and does not check login, unlike the
            // empty-state tile.
            holder.setOnClickListener {
                coordinator.goToAddGiftCard()
            }
        }
    }

}
