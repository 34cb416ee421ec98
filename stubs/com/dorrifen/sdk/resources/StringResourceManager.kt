// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: the brand's strings,
// read from the "strings" of stand-in-data.json.
package com.dorrifen.sdk.resources

import com.dorrifen.sdk.modules.MenuCoreModule

/** Fills the placeholder {name} of a brand string with value. */
class StringResourceParameter(val name: String, val value: String)

object StringResourceManager {
    fun get(): StringResourceManager = this

    fun getString(key: String, vararg params: StringResourceParameter): String =
        params.fold(MenuCoreModule.strings.getString(key)) { text, param ->
            text.replace("{${param.name}}", param.value)
        }
}
