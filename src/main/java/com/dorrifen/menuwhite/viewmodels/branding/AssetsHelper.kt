package com.dorrifen.menuwhite.viewmodels.branding

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

class AssetsHelper {
    /**
     * Shows errorDrawable, then the image at assetUrl once it has loaded off the main thread; a
     * missing or failing URL leaves errorDrawable.
     */
    fun loadRemoteDrawable(imageView: ImageView, assetUrl: String?, errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
        if (assetUrl.isNullOrEmpty()) return
        thread {
            val bitmap = try {
                URL(assetUrl).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                Handler(Looper.getMainLooper()).post { imageView.setImageBitmap(bitmap) }
            }
        }
    }
}
