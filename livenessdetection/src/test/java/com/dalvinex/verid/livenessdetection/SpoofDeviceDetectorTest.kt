package com.dalvinex.verid.livenessdetection

import android.graphics.Bitmap
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpoofDeviceDetectorTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun spoofDevicesAreFoundInTheImagesPixels() {
        // Rows of x, y, w, h, score, class in the model's 640x640 input.
        val model = folder.newFile("spoof.ptl")
        model.writeText(
            """
            105 100 50 40 0.8 1
            100 100 50 40 0.9 1
            400 300 60 60 0.7 1
            500 500 20 20 0.2 1
            """.trimIndent()
        )
        val image = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888)

        val devices = SpoofDeviceDetector(model).detectSpoofDevicesInImage(image)

        // The overlapping less confident box and the one under the score threshold are dropped.
        assertEquals(listOf(0.9f, 0.7f), devices.map { it.confidence })
        assertEquals(listOf(Rect(150, 120, 250, 180), Rect(740, 405, 860, 495)), devices.map { it.bounds })
    }
}
