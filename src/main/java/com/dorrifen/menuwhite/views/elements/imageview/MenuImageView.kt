/*
 * A plain ImageView subclass, left open so that the networked image view can extend it.
 */
package com.dorrifen.menuwhite.views.elements.imageview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class MenuImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs)
