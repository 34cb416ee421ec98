/*
 * Shows a fixed list of gift cards as tappable IconSelectView rows. onCreateViewHolder builds one
 * full-width row per holder, and onBindViewHolder hands the card at that position to
 * ViewHolder.bind. bind sets a localized title built from the card's last four digits, sets the
 * icon from a brand asset together with a drawable from DrawablesUtil, and sends taps to the
 * coordinator's gift card details screen with the card's storePaymentMethodId.
 */
package com.dorrifen.menuwhite.adapters.giftcard

import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.coordinators.BaseCoordinator
import com.dorrifen.menuwhite.utils.DrawablesUtil
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.views.molecules.selectviews.IconSelectView
import com.dorrifen.sdk.brandresources.BrandResourceManager
import com.dorrifen.sdk.models.gift_cards.GiftCard
import com.dorrifen.sdk.resources.StringResourceManager
import com.dorrifen.sdk.resources.StringResourceParameter
import android.view.ViewGroup

class GiftCardsListAdapter(
    private val giftCards: List<GiftCard>,
    val coordinator: BaseCoordinator
) : RecyclerView.Adapter<GiftCardsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = IconSelectView(parent.context, 0)
        view.background = ResourceManager.getBackgroundDefaultToColorPressed(parent.context)
        // Rows take the full width of the RecyclerView, and their height follows their content.
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = params
        view.setDividerStyle(2)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return giftCards.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within the
        // list. The adapter never changes the list and never calls notify methods.
        val giftCard = giftCards[position]
        holder.bind(giftCard)
    }

    inner class ViewHolder(var holder: IconSelectView) : RecyclerView.ViewHolder(holder) {
        fun bind(giftCard: GiftCard) {
            holder.setTitle(
                StringResourceManager.get().getString(
                    "gift_card_number",
                    StringResourceParameter("giftCard_number", giftCard.lastFourDigits)
                )
            )
            holder.setIconDrawable(
                BrandResourceManager.get().getAsset(holder.context, "gift_card"),
                DrawablesUtil.getIconGiftCard(holder.context)
            )
            // The listener is set again on every bind, so a recycled row opens the card it shows
            // now and not the card it showed before.
            holder.setOnClickListener {
                giftCard.let {
                    coordinator.goToGiftCardDetails(it.storePaymentMethodId)
                }
            }
        }
    }
}
