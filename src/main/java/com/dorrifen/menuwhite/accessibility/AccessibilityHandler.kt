/*
 * Supplies the screen-reader descriptions of the tip controls. One shared AccessibilityHandler
 * holds a Callback, and each Callback property fetches a keyed string from StringResourceManager
 * on every read.
 */
package com.dorrifen.menuwhite.accessibility

import com.dorrifen.sdk.resources.StringResourceManager

/** The content descriptions that screen readers read, from the brand strings. */
class AccessibilityHandler private constructor() {
    val callback = Callback()

    class Callback {
        // The getters below call this on every read, and none of them caches its result.
        private fun text(key: String) = StringResourceManager.get().getString(key)

        val tipsTitle get() = text("accessibility_tips_title")
        val tipValue get() = text("accessibility_tip_value")
        val firstPercentageOption get() = text("accessibility_first_percentage_option")
        val secondPercentageOption get() = text("accessibility_second_percentage_option")
        val thirdPercentageOption get() = text("accessibility_third_percentage_option")
        val tipCustomOption get() = text("accessibility_tip_custom_option")
        val tipsDescription get() = text("accessibility_tips_description")
    }

    companion object {
        /**
         * Created eagerly with the companion, so get() always returns this one instance.
         */
        private val instance = AccessibilityHandler()

        fun get(): AccessibilityHandler = instance
    }
}
