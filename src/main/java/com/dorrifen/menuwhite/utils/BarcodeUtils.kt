package com.dorrifen.menuwhite.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object BarcodeUtils {
    /** The text drawn as a black-on-white code of that format, or null when it can't be encoded. */
    fun encodeAsBitmap(text: String, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        val matrix = try {
            MultiFormatWriter().encode(text, format, width, height)
        } catch (e: WriterException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
