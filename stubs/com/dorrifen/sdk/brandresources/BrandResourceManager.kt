// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: the brand's asset URLs,
// read from the "assets" of stand-in-data.json.
package com.dorrifen.sdk.brandresources

import android.content.Context
import com.dorrifen.sdk.modules.MenuCoreModule

object BrandResourceManager {
    fun get(): BrandResourceManager = this

    /** The URL of the brand's asset for key, or null when the brand has none. */
    fun getAsset(context: Context?, key: String): String? = MenuCoreModule.assets.optString(key).ifEmpty { null }
}
