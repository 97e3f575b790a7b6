package com.dalvinex.verid.core2

import android.graphics.RectF

/**
 * A face found in an image.
 * @param bounds The face's bounds in the image's pixels
 */
class Face(val bounds: RectF)
