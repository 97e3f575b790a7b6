package com.dalvinex.verid.core2

import android.graphics.Bitmap
import android.graphics.Rect

object ImageUtils {
    /**
     * The part of the image inside the face's bounds, the bounds kept inside the image.
     */
    @JvmStatic
    fun cropImageToFace(image: Bitmap, face: Face): Bitmap {
        val bounds = Rect()
        face.bounds.roundOut(bounds)
        bounds.intersect(0, 0, image.width, image.height)
        return Bitmap.createBitmap(image, bounds.left, bounds.top, bounds.width(), bounds.height())
    }
}
