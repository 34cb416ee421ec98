package com.dorrifen.menuwhite.models

/** A brand asset by its key, with the theme attribute of the drawable shown when it is missing. */
class Image(val assetsResKey: String, val attrId: Int)
