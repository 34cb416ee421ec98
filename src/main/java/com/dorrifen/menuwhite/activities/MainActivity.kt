/*
 * Hosts the home screen: a horizontal strip of gift-card tiles above a content frame. The frame
 * holds the gift-card list, or that card's details when the intent carries a gift card id. The
 * strip is rebuilt from MenuCoreModule on each resume. Its adapter gets this activity's
 * coordinator so that the tiles can navigate.
 */
package com.dorrifen.menuwhite.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.adapters.home.HomeGiftCardsAdapter
import com.dorrifen.menuwhite.coordinators.BaseCoordinator
import com.dorrifen.menuwhite.fragments.giftcards.GiftCardDetailsFragment
import com.dorrifen.menuwhite.fragments.giftcards.GiftCardsListFragment
import com.dorrifen.sdk.models.gift_cards.GiftCardHomeAdapterType
import com.dorrifen.sdk.models.gift_cards.GiftCardItem
import com.dorrifen.sdk.modules.MenuCoreModule

/**
 * The home: the gift-card tiles above the gift-card list. Started with a gift card id, it shows
 * that card's details instead.
 */
class MainActivity : FragmentActivity() {
    val coordinator = BaseCoordinator(this)
    private lateinit var rvHomeGiftCards: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        rvHomeGiftCards = findViewById(R.id.rvHomeGiftCards)
        rvHomeGiftCards.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Checks hasExtra rather than relying on the 0 default, so a card id of 0 still counts as
        // present; without the extra the id is null.
        val giftCardId = GiftCardDetailsFragment.BUNDLE_GIFT_CARD_ID.let { key ->
            if (intent.hasExtra(key)) intent.getLongExtra(key, 0) else null
        }
        // On a details screen the tiles are hidden, but onResume still refills the strip.
        rvHomeGiftCards.visibility = if (giftCardId == null) View.VISIBLE else View.GONE
        // Only on first creation: after a configuration change the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContent, giftCardId?.let { GiftCardDetailsFragment.newInstance(it) } ?: GiftCardsListFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        showHomeGiftCards()
    }

    /** Signed in, a tile per gift card and one to add a card; signed out, the sign-in tile. */
    fun showHomeGiftCards() {
        val coreModule = MenuCoreModule.get()
        // When signed out, no request is made and the sign-in tile alone is shown at once.
        if (!coreModule.isLoggedIn) {
            rvHomeGiftCards.adapter = HomeGiftCardsAdapter(
                listOf(GiftCardItem(GiftCardHomeAdapterType.NON_LOGGED_IN, null)), coordinator
            )
            return
        }
        coreModule.getAllGiftCards({ success ->
            val items = success.giftCards.orEmpty().map { GiftCardItem(GiftCardHomeAdapterType.GIFT_CARD, it) }
            rvHomeGiftCards.adapter = HomeGiftCardsAdapter(
                items + GiftCardItem(GiftCardHomeAdapterType.ADD_NEW_CARD, null), coordinator
            )
        }, { })
    }
}
