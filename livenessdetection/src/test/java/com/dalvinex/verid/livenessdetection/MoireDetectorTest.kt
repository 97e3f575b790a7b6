/*
 * Exercises MoireDetector under Robolectric, where the stub interpreter answers the mean of its
 * float inputs, so a score can be worked out from the bands the detector feeds it. The first test
 * checks the scores of a flat and a striped image, that scoring leaves no allocation open, and the
 * size of what processImage returns. The second checks that switching on acceleration rebuilds the
 * interpreter and that close destroys the RenderScript context and shuts the interpreter.
 */
package com.dalvinex.verid.livenessdetection

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCloseGuard
import org.robolectric.shadows.ShadowRenderScript
import org.tensorflow.lite.nnapi.NnApiDelegate

@RunWith(RobolectricTestRunner::class)
class MoireDetectorTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call makes a new empty model file in the temporary folder, which is enough because the
     * stub interpreter only checks that the file exists.
     */
    private fun detector() = MoireDetector(RuntimeEnvironment.getApplication(), folder.newFile("moire.tflite"))

    private fun image(width: Int, height: Int, colour: (Int, Int) -> Int) =
        Bitmap.createBitmap(IntArray(width * height) { colour(it % width, it / width) }, width, height, Bitmap.Config.ARGB_8888)

    @Test
    fun moireScoreDiffersWhereImagesDiffer() {
        val detector = detector()
        // An allocation holds its CloseGuard open until it is destroyed.
        val open = ShadowCloseGuard::class.java.getDeclaredField("openCloseGuards").run { isAccessible = true; get(null) as Set<*> }
        // The set is copied under its own lock so that the later comparison sees a snapshot; equal
        // sets after scoring show that every allocation the detector opened was destroyed again.
        val openBefore = synchronized(open) { open.toSet() }
        // A plain image has flat bands: LL scales to 0 and the three detail bands to -1.
        val plain = detector.detectMoireInImage(image(400, 300) { _, _ -> Color.GRAY })
        // Four equal quarter bands of 0, -1, -1 and -1 average to -3/4, which is the mean the stub
        // interpreter writes.
        assertEquals(-0.75f, plain, 1e-6f)
        assertEquals(openBefore, synchronized(open) { open.toSet() })
        // Stripes changing every 3 columns and every 5 rows give nonzero detail bands, so the mean
        // moves away from -0.75.
        val striped = detector.detectMoireInImage(image(300, 400) { x, y -> if ((x / 3 + y / 5) % 2 == 0) Color.WHITE else Color.BLUE })
        assertNotEquals(plain, striped, 1e-3f)
        // A portrait image is turned so that its rows span the longer side.
        val rows = detector.processImage(image(30, 40) { _, _ -> Color.RED })
        // The 30x40 input comes back as 750 rows of 1000 values, so the output size is set by
        // processImage and not by the input image.
        assertEquals(750, rows.size)
        assertEquals(1000, rows[0].size)
    }

    @Test
    fun accelerationRebuildsTheInterpreterAndCloseReleasesIt() {
        val detector = detector()
        val first = detector.interpreter
        // Setting the flag must replace the interpreter, and the new one's options must carry
        // NNAPI and exactly one NnApiDelegate.
        detector.useNnapi = true
        assertNotSame(first, detector.interpreter)
        assertTrue(detector.interpreter.options.useNNAPI)
        assertTrue(detector.interpreter.options.delegates.single() is NnApiDelegate)
        // This machine has no GPU.
        detector.useGpu = true
        // The stub CompatibilityList reports no supported GPU, so the setter leaves the flag
        // false.
        assertFalse(detector.useGpu)
        detector.close()
        // The context is private, so it is read by reflection and checked through Robolectric's
        // RenderScript shadow.
        val renderScript = MoireDetector::class.java.getDeclaredField("renderScript").run { isAccessible = true; get(detector) }
        assertTrue(Shadow.extract<ShadowRenderScript>(renderScript).isDestroyed)
        // The stub interpreter throws IllegalStateException once closed, so this shows close
        // reached the interpreter too.
        assertThrows(IllegalStateException::class.java) {
            detector.interpreter.run(java.nio.ByteBuffer.allocate(4), java.nio.ByteBuffer.allocate(4))
        }
    }
}
