/*
 * Checks the Haar wavelet steps: the one-dimensional pass, the two-dimensional pass over unsigned
 * bytes, the split of the result into four quarter bands, and the scaling of bands into fixed
 * ranges.
 */
package com.dalvinex.verid.livenessdetection

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaveletDecompositionTest {

    private val wavelet = WaveletDecomposition()

    @Test
    fun haarTransformAveragesAndHalvesDifferencesOfRowsThenColumns() {
        // Pairs (10, 4) and (6, 2) give averages 7 and 4 in the first half and half differences 3
        // and 2 in the second.
        assertArrayEquals(arrayOf(7.0, 4.0, 3.0, 2.0), wavelet.haarDWT1D(arrayOf(10.0, 4.0, 6.0, 2.0), 4))
        // Bytes are read as unsigned: 200 is stored as -56.
        val result = wavelet.fwdHaarDWT2D(arrayOf(arrayOf(200.toByte(), 100), arrayOf(50, 0)))
        // Rows give [150, 50] and [25, 25]; columns then give (150 + 25) / 2 = 87.5, (50 + 25) / 2
        // = 37.5, (150 - 25) / 2 = 62.5 and (50 - 25) / 2 = 12.5.
        assertArrayEquals(arrayOf(arrayOf(87.5, 37.5), arrayOf(62.5, 12.5)), result)
    }

    @Test
    fun bandsAreTheFourQuarters() {
        val data = Array(4) { row -> Array(4) { column -> (row * 4 + column).toDouble() } }
        // The quarters are given in the order top left, bottom left, top right, bottom right.
        val expected = TransformResult(
            listOf(listOf(0.0, 1.0), listOf(4.0, 5.0)),
            listOf(listOf(8.0, 9.0), listOf(12.0, 13.0)),
            listOf(listOf(2.0, 3.0), listOf(6.0, 7.0)),
            listOf(listOf(10.0, 11.0), listOf(14.0, 15.0))
        )
        val bands = wavelet.splitFreqBands(data)
        assertEquals(expected, bands)
        // A set of one shows the equal results also hash alike.
        assertEquals(1, setOf(expected, bands).size)
    }

    @Test
    fun bandsAreScaledToTheirRangeAndAFlatBandToItsLowerBound() {
        // The smallest value 0 maps to -1, the largest 10 to 1, and 5, halfway, to 0.
        assertArrayEquals(
            arrayOf(doubleArrayOf(-1.0, 0.0), doubleArrayOf(1.0, 0.0)),
            wavelet.scaleData(arrayOf(doubleArrayOf(0.0, 5.0), doubleArrayOf(10.0, 5.0)), -1.0, 1.0)
        )
        // A flat image gives flat bands, the first scaled to its lower bound 0 and the other three
        // to -1.
        val flat = wavelet.haarTransformArray(Array(4) { ByteArray(4) { 9 } })
        val zeros = List(2) { List(2) { 0.0 } }
        val minusOnes = List(2) { List(2) { -1.0 } }
        assertEquals(TransformResult(zeros, minusOnes, minusOnes, minusOnes), flat)
        // A row with no values has no minimum or maximum, and scaling it throws.
        assertThrows(Exception::class.java) { wavelet.scaleData(arrayOf(doubleArrayOf()), 0.0, 1.0) }
    }
}
