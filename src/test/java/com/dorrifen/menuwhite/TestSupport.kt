package com.dorrifen.menuwhite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.activities.MainActivity
import com.dorrifen.menuwhite.fragments.giftcards.GiftCardDetailsFragment
import com.dorrifen.sdk.modules.MenuCoreModule
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Loads the stand-in's data file into the SDK stand-in, changed by edit. */
fun loadStandInData(edit: JSONObject.() -> Unit = {}) {
    val data = JSONObject(MenuCoreModule::class.java.getResource("/stand-in-data.json")!!.readText())
    MenuCoreModule.load(data.apply(edit).toString())
}

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/** The texts of the shown TextViews under view, in layout order. */
fun shownTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun startMainActivity(intent: Intent? = null): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idleMainLooper() }

/** The details screen of a gift card, as a list row opens it. */
fun startGiftCardDetails(giftCardId: Long) = startMainActivity(
    Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra(GiftCardDetailsFragment.BUNDLE_GIFT_CARD_ID, giftCardId)
)

/** Each home tile, made and bound by the home's adapter, also those scrolled out of sight. */
@Suppress("UNCHECKED_CAST")
fun homeTiles(activity: MainActivity): List<View> {
    val tiles = activity.findViewById<RecyclerView>(R.id.rvHomeGiftCards)
    val adapter = tiles.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(tiles, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }
}

fun nextStartedIntent(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
