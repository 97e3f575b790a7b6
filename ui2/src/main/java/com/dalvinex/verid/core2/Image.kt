package com.dalvinex.verid.core2

import android.graphics.Bitmap

/**
 * An image in which faces are detected.
 */
class Image(private val bitmap: Bitmap) {
    fun provideBitmap(): Bitmap = bitmap
}
