package com.dorrifen.menuwhite.views.molecules.simpleitemviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.branding.AssetsHelper
import com.dorrifen.menuwhite.views.elements.imageview.MenuImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView

/** A tappable row: an icon and a title, with a divider line under it once a divider style is set. */
open class SimpleItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val ivImage = MenuImageView(context)
    protected val tvTitle = MenuTextView(context)
    private val divider = View(context)

    init {
        orientation = VERTICAL
        isClickable = true
        tvTitle.setTextViewStyle(11)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(16.dpToPx, 12.dpToPx, 16.dpToPx, 12.dpToPx)
            addView(ivImage, LayoutParams(24.dpToPx, 24.dpToPx))
            addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 16.dpToPx })
        })
        divider.setBackgroundColor(ResourceManager.getLineDefault(context))
        divider.visibility = GONE
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.stroke_height)))
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /** The brand asset at assetUrl, or fallback while it is missing or fails. */
    fun setImage(assetUrl: String?, fallback: Drawable?) {
        AssetsHelper().loadRemoteDrawable(ivImage, assetUrl, fallback)
    }

    fun setDividerStyle(style: Int) {
        divider.visibility = VISIBLE
        (divider.layoutParams as LayoutParams).marginStart = DIVIDER_INSETS.getValue(style).dpToPx
    }

    companion object {
        /** Divider style -> the divider's inset from the start in dp; 2 starts under the title. */
        private val DIVIDER_INSETS = mapOf(2 to 56)
    }
}
