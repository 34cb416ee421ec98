package com.dorrifen.menuwhite

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrifen.sdk.modules.MenuCoreModule
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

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
