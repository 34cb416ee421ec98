// Stand-in for the maker's SDK (com.dorrifen.sdk), which can't be had here: its plain models.
package com.dorrifen.sdk.models

class Currency(val symbol: String, val roundingUnit: Double)

class Brand(val currency: Currency)

class Images(val thumbnailMedium: String?)

class ErrorResponse(val message: String)

class OrderType(val type: Type) {
    enum class Type { DELIVERY, FOODSPOT, PICKUP, DINE_IN }
}

/** A tip option: the percentage and whether it is the default one. */
data class Property(val value: Int, val isDefault: Boolean)
