package com.dorrifen.menuwhite.views.molecules.selectviews

import android.content.Context
import android.graphics.drawable.Drawable
import com.dorrifen.menuwhite.views.molecules.simpleitemviews.SimpleItemView

/** A row of a list to pick from: an icon and a title in the text style of its select style. */
class IconSelectView(context: Context, style: Int) : SimpleItemView(context, null) {
    init {
        tvTitle.setTextViewStyle(TITLE_STYLES.getValue(style))
    }

    fun setIconDrawable(assetUrl: String?, fallback: Drawable?) = setImage(assetUrl, fallback)

    companion object {
        /** Select style -> the title's text style; 0 is the plain row. */
        private val TITLE_STYLES = mapOf(0 to 16)
    }
}
