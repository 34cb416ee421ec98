package com.dorrifen.menuwhite.views.elements.imageview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.branding.AssetsHelper

class MenuNetworkImageView(context: Context, attrs: AttributeSet?) : MenuImageView(context, attrs) {

    /** Loads the image at url; with showErrorImage, a placeholder shows while the url is missing or fails. */
    fun setImageUrlWithErrorHandler(url: String?, showErrorImage: Boolean) {
        AssetsHelper().loadRemoteDrawable(
            this,
            url,
            if (showErrorImage) ColorDrawable(ResourceManager.getLineDefault(context)) else null
        )
    }
}
