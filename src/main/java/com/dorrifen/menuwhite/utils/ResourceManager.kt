package com.dorrifen.menuwhite.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import com.dorrifen.menuwhite.R

/** The design-system colours of res/values/colors.xml and the drawables built from them. */
object ResourceManager {
    private fun color(context: Context?, colorId: Int): Int = context!!.getColor(colorId)

    fun getBackgroundDefault(context: Context?) = color(context, R.color.background_default)

    fun getBackgroundPoop(context: Context?) = color(context, R.color.background_poop)

    fun getFontDefaultColor(context: Context?) = color(context, R.color.font_default)

    fun getFontDefaultColor80(context: Context?) = color(context, R.color.font_default_80)

    fun getLightFontColor(context: Context?) = color(context, R.color.font_light)

    fun getLineDefault(context: Context?) = color(context, R.color.line_default)

    fun getLineDark15(context: Context?) = color(context, R.color.line_dark_15)

    fun getAccentDefault(context: Context?) = color(context, R.color.accent_default)

    /** The default background, and the pressed colour while pressed. */
    fun getBackgroundDefaultToColorPressed(context: Context?): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(color(context, R.color.background_pressed)))
        addState(intArrayOf(), ColorDrawable(getBackgroundDefault(context)))
    }

    /** A rounded card on the default background, outlined in the default line colour. */
    fun getCardBorderBackground(context: Context?): Drawable = GradientDrawable().apply {
        cornerRadius = context!!.resources.getDimension(R.dimen.corner_radius)
        setColor(getBackgroundDefault(context))
        setStroke(context.resources.getDimensionPixelSize(R.dimen.stroke_height), getLineDefault(context))
    }

    /** The drawable that the theme attribute attrId points at. */
    fun getDrawableResource(context: Context?, attrId: Int): Drawable? {
        val value = TypedValue()
        context!!.theme.resolveAttribute(attrId, value, true)
        return context.getDrawable(value.resourceId)
    }
}
