/*
 * Turns a 2D grid of bytes into a one-level 2D Haar wavelet decomposition and returns its four
 * sub-bands, each min-max rescaled. haarTransformArray drives the pipeline in a fixed order: it
 * boxes the rows, runs fwdHaarDWT2D (a 1D Haar step on every row, then on every column of that
 * result), cuts the output into quadrants with splitFreqBands, and finally rescales each band on
 * its own. The LL band ends up in [0, 1] and the LH, HL and HH bands in [-1, 1].
 */
package com.dalvinex.verid.livenessdetection

import android.util.Range
import kotlin.math.max
import kotlin.math.min

/**
 * Masking with 0xFF reads the byte as unsigned, so byte -1 becomes 255.0 rather than -1.0 and
 * pixel values stay in 0..255.
 */
fun Byte.toUnsignedDouble(): Double {
    return (this.toInt() and 0xFF).toDouble()
}

class WaveletDecomposition {
    internal val width: Int = 500
    internal val height: Int = 375
    internal val depth: Int = 1

    /**
     * Each band is scaled separately, so one band's range never affects another's.
     */
    internal fun haarTransformArray(array: Array<ByteArray>): TransformResult {
        val inputArrays: Array<Array<Byte>> = array.map { byteArray ->
            byteArray.toTypedArray()
        }.toTypedArray()
        val frequencyGraphs: Array<Array<Double>> = fwdHaarDWT2D(inputArrays)
        val waveletTransform = splitFreqBands(frequencyGraphs)
        return TransformResult(
            scaleData(waveletTransform.getSegment(TransformResult.Segment.LL), 0.0, 1.0),
            scaleData(waveletTransform.getSegment(TransformResult.Segment.LH), -1.0, 1.0),
            scaleData(waveletTransform.getSegment(TransformResult.Segment.HL), -1.0, 1.0),
            scaleData(waveletTransform.getSegment(TransformResult.Segment.HH), -1.0, 1.0)
        )
    }

    /**
     * Maps the smallest value found across all rows to min and the largest to max. For example,
     * with values 2..6 and the range [-1, 1], the value 4 becomes (4-2)/4 = 0.5 and then 0.5*2-1 =
     * 0.
     */
    private class MinMaxScaler(val min: Double, val max: Double) {
        fun fitTransform(input: Array<DoubleArray>): Array<DoubleArray> {
            // When every value is equal, (value-globalMin)/0 gives NaN, which is replaced by 0.0,
            // so the whole output equals min.
            var globalMin = Double.POSITIVE_INFINITY
            var globalMax = Double.NEGATIVE_INFINITY

            // Trovare il minimo e il massimo globale
            if(input.isEmpty()){
                throw Exception("Empty input array")
            }
            for (row in input) {
                if(row.isEmpty()){
                    throw Exception("Empty input array")
                }
                val rowMin: Double? = row.minOrNull()
                val rowMax: Double? = row.maxOrNull()
                if(rowMin != null && rowMax != null){
                    globalMin = min(globalMin, rowMin)
                    globalMax = max(globalMax, rowMax)
                }else{
                    throw Exception("Min or max out of range")
                }
            }

            // Normalizzazione dei dati
            return input.map { row ->
                row.map { value ->
                    val scaledValue = ((value - globalMin) / (globalMax - globalMin))
                    (scaledValue.takeIf { !it.isNaN() } ?: 0.0) * (max - min) + min
                }.toDoubleArray()
            }.toTypedArray()
        }
    }

    internal fun scaleData(data: Array<DoubleArray>, min: Double, max: Double) : Array<DoubleArray> {
        return MinMaxScaler(min, max).fitTransform(data)
    }

    /**
     * Writes pairwise averages into the first half of the output and half of each pairwise
     * difference into the second half. For example, [10, 4] becomes [7, 3]. With an odd length the
     * last input value is skipped and the last output slot stays 0.0.
     */
    internal fun haarDWT1D(data: Array<Double>, length: Int): Array<Double> {
        // Haar wavelet constants
        val avgL = 0.5
        val avgH = 0.5 // x(2n) + x(2n-1)
        val difL = 0.5
        val difH = -0.5 // x(2n) - x(2n-1)

        val levByTwo = length / 2
        val temp = Array(data.size) { 0.0 }
        for (i in 0 until levByTwo) {
            val k = i * 2 // index for data
            temp[i] = data[k] * avgL + data[k + 1] * avgH
            temp[i + levByTwo] = data[k] * difL + data[k + 1] * difH
        }

        return temp
    }

    /**
     * Rows are transformed first, then columns. This puts the low-low averages in the top-left
     * quadrant of the result. Every row must be as long as data[0], and empty input fails on
     * data[0].
     */
    internal fun fwdHaarDWT2D(data: Array<Array<Byte>>): Array<Array<Double>> {
        val levCols = data[0].size
        val levRows = data.size
        val arrayOut: Array<Array<Double>> = Array(levRows) { Array(levCols) { 0.0 } }
        for (i in 0 until levRows) {
            // Convert Byte array to Double array and perform DWT
            val dataArrayDouble: Array<Double> = data[i].map { it.toUnsignedDouble() }
                .toTypedArray()
            val dataArrayDWT: Array<Double> = haarDWT1D(dataArrayDouble, dataArrayDouble.size)

            // Set the row in the output array
            ArrayUtils.setValuesInRow(arrayOut, dataArrayDWT, i)
        }

        // Columns are read back from arrayOut, so this pass works on the row-transformed values,
        // not on the raw bytes.
        for (j in 0 until levCols) {
            val colTemp = Array(levRows) { 0.0 }

            ArrayUtils.getValuesInColumn(arrayOut, j, colTemp)

            // Perform DWT on the column
            val colDWT: Array<Double> = haarDWT1D(colTemp, colTemp.size)
            // Set the column back in the output array
            ArrayUtils.setValuesInColumn(arrayOut, colDWT, j)
        }
        return arrayOut
    }


    /**
     * Each getRangeOfValues call takes the column range before the row range. LL is taken from the
     * top-left, LH from the bottom-left, HL from the top-right and HH from the bottom-right. Every
     * band is allocated at half the height and half the width, rounded down.
     */
    internal fun splitFreqBands(data: Array<Array<Double>>): TransformResult {
        val horizontal = data[0].size
        val vertical = data.size
        val startRow = 0

        val startCol = 0
        val endRow = vertical / 2
        val endCol = horizontal / 2

        val ll = Array(vertical / 2) { Array(horizontal / 2) { 0.0 } }
        ArrayUtils.getRangeOfValues(
            data,
            Range(startCol, endCol),
            Range(startRow, endRow),
            ll
        )

        val lh = Array(vertical / 2) { Array(horizontal / 2) { 0.0 } }
        ArrayUtils.getRangeOfValues(
            data,
            Range(startCol, endCol),
            Range(endRow, vertical),
            lh
        )

        val hl = Array(vertical / 2) { Array(horizontal / 2) { 0.0 } }
        ArrayUtils.getRangeOfValues(
            data,
            Range(endCol, horizontal),
            Range(startRow, endRow),
            hl
        )

        val hh = Array(vertical / 2) { Array(horizontal / 2) { 0.0 } }
        ArrayUtils.getRangeOfValues(
            data,
            Range(endCol, horizontal),
            Range(endRow, vertical),
            hh
        )

        // Convert to DoubleArray
        val llDouble = ll.map { row: Array<Double> -> row.toDoubleArray() }.toTypedArray()
        val lhDouble = lh.map { row: Array<Double> -> row.toDoubleArray() }.toTypedArray()
        val hlDouble = hl.map { row: Array<Double> -> row.toDoubleArray() }.toTypedArray()
        val hhDouble = hh.map { row: Array<Double> -> row.toDoubleArray() }.toTypedArray()
        // Each band is converted from boxed Array<Double> rows to primitive DoubleArray rows,
        // which are what TransformResult and scaleData take.
        return TransformResult(llDouble, lhDouble, hlDouble, hhDouble)
    }

}
