/*
 * Copies values between two-dimensional arrays and one-dimensional arrays or sub-blocks, writing
 * into arrays the caller supplies instead of returning new ones.
 */
package com.dalvinex.verid.livenessdetection

import android.util.Range

class ArrayUtils {
    companion object {
        @JvmStatic
        fun <T> setValuesInColumn(array: Array<Array<T>>, values: Array<T>, column: Int) {
            // Loops over the rows of array, so values must have at least that many entries or
            // indexing throws.
            for (row in array.indices) {
                array[row][column] = values[row]
            }
        }

        @JvmStatic
        fun <T> getValuesInColumn(array: Array<Array<T>>, column: Int, output: Array<T>) {
            for (row in array.indices) {
                output[row] = array[row][column]
            }
        }

        @JvmStatic
        fun <T> setValuesInRow(array: Array<Array<T>>, values: Array<T>, row: Int) {
            for (column in values.indices) {
                array[row][column] = values[column]
            }
        }

        @JvmStatic
        fun <T> getRangeOfValues(array: Array<Array<T>>, cols: Range<Int>, rows: Range<Int>, output: Array<Array<T>>) {
            var outputRow = 0
            // Upper bounds are exclusive here: rows 1..3 with cols 0..2 copies rows 1 and 2, each
            // cut to columns 0 and 1, into output[0] and output[1].
            for (r in rows.lower until rows.upper) {
                output[outputRow++] = array[r].copyOfRange(cols.lower, cols.upper)
            }
        }
    }
}
