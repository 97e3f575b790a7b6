/*
 * Scores a bitmap with a TensorFlow Lite model that takes four wavelet segments as separate
 * inputs. detectMoireInImage runs a fixed chain: it scales the bitmap to 1000x750 or 750x1000,
 * converts it to one luma byte per pixel with a RenderScript kernel (rotating portrait images so
 * rows are 1000 long), splits the bytes into rows, passes them to
 * WaveletDecomposition.haarTransformArray, and turns each segment into a [1, height, width, 1]
 * float buffer. The RenderScript context and grayscale script are created with the detector and
 * shared by every call, and close destroys the context, so no call may follow close.
 */
package com.dalvinex.verid.livenessdetection

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.Type
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.io.File
import java.util.EnumSet

class MoireDetector(context: Context, modelFile: File) : Detector(context, modelFile) {

    internal val waveletDecomposition: WaveletDecomposition = WaveletDecomposition()
    /**
     * One context per detector; bitmapToGrayscale allocates its buffers in it on every call.
     */
    private var renderScript: RenderScript = RenderScript.create(context)
    private var scriptGrayscale: ScriptC_grayscale = ScriptC_grayscale(renderScript)

    /**
     * Target size after scaling; processImage also uses the longer side as the row length when
     * splitting the grayscale bytes.
     */
    val imageLongerSideLength: Int = 1000
    val imageShorterSideLength: Int = 750

    override fun close() {
        super.close()
        renderScript.destroy()
    }

    @WorkerThread
    fun detectMoireInImage(image: Bitmap) : Float {
        val processedImage = processImage(image)
        val transformResult = waveletDecomposition.haarTransformArray(processedImage)
        val tensorBuffers = tensorBuffersFromTransformResult(transformResult)
        val prediction = predictionFromTensorBuffers(tensorBuffers)
        // Only the first float of the model's output is returned.
        return prediction.getFloatValue(0)
    }

    @WorkerThread
    internal fun predictionFromTensorBuffers(inputBuffers: Map<TransformResult.Segment, TensorBuffer>) : TensorBuffer {
        // The buffer is sized from the model's first output tensor, and its backing ByteBuffer is
        // registered under output index 0 so the run writes straight into it.
        val outputBuffer: TensorBuffer = TensorBuffer.createFixedSize(interpreter.getOutputTensor(0).shape(), DataType.FLOAT32)
        val output = mutableMapOf(0 to outputBuffer.buffer)
        // Inputs go in LL, LH, HL, HH order, which must match the model's input order; the !!
        // would throw on a missing segment, but tensorBuffersFromTransformResult fills one buffer
        // per enum value.
        val input = arrayOf<Any>(
            inputBuffers[TransformResult.Segment.LL]!!.buffer,
            inputBuffers[TransformResult.Segment.LH]!!.buffer,
            inputBuffers[TransformResult.Segment.HL]!!.buffer,
            inputBuffers[TransformResult.Segment.HH]!!.buffer
        )
        runForMultipleInputsOutputs(input,
            output
        )
        return outputBuffer
    }

    internal fun tensorBuffersFromTransformResult(transformResult: TransformResult) : Map<TransformResult.Segment, TensorBuffer> {
        val embeddings = HashMap<TransformResult.Segment,TensorBuffer>()
        // Walks every Segment value, so the map holds exactly one buffer per segment.
        EnumSet.allOf(TransformResult.Segment::class.java).forEach { segment ->
            val input = transformResult.getSegment(segment)
            embeddings[segment] = tensorBufferFromTransformResultSegment(input)
        }
        return embeddings
    }

    internal fun tensorBufferFromTransformResultSegment(segment: Array<DoubleArray>) : TensorBuffer {
        // Width comes from the first row, so an empty segment throws and all rows are taken to be
        // equally long.
        val width = segment.get(0).size
        val height = segment.size
        // Rows are flattened in order; e.g. a 2-row, 3-column segment gives six floats and shape
        // [1, 2, 3, 1].
        val input = segment.flatMap { it.map { value -> value.toFloat() } }
        val shape = intArrayOf(1, height, width, 1)
        val inputFeature: TensorBuffer = TensorBuffer.createFixedSize(shape, DataType.FLOAT32)
        inputFeature.loadArray(input.toFloatArray())
        return inputFeature
    }

    internal fun processImage(image: Bitmap): Array<ByteArray> {
        val resizedImage = resizeImage(image)
        // Portrait images are rotated so that each row spans the longer side
        val orientation = if (resizedImage.width > resizedImage.height) {
            ExifInterface.ORIENTATION_NORMAL
        } else {
            ExifInterface.ORIENTATION_ROTATE_270
        }
        // The weights are the BT.601 luma weights. A 1000x750 landscape bitmap passes through
        // unrotated, while a 750x1000 portrait one is rotated 270 degrees, so its output is 1000
        // wide and 750 tall.
        val grayscale = bitmapToGrayscale(resizedImage, orientation, 0.299F, 0.587F, 0.114F)
        // Chunking by 1000 bytes gives 750 rows of 1000 in both orientations.
        return grayscale.asList().chunked(imageLongerSideLength) { it.toByteArray() }.toTypedArray()
    }

    internal fun resizeImage(image: Bitmap): Bitmap {
        val width: Int
        val height: Int
        // Only a strictly wider image counts as landscape, so a square input is scaled to 750x1000
        // and later rotated. The aspect ratio is not kept: for example, 4000x2000 becomes
        // 1000x750.
        if (image.width > image.height) {
            width = imageLongerSideLength
            height = imageShorterSideLength
        } else {
            width = imageShorterSideLength
            height = imageLongerSideLength
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    @Keep
    private fun bitmapToGrayscale(
        bitmap: Bitmap, orientation: Int, rWeight: Float,
        gWeight: Float, bWeight: Float
    ): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val targetHeight: Int
        val targetWidth: Int
        // Orientations that transpose the image swap the output dimensions
        when (orientation) {
            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270 -> {
                targetHeight = width
                targetWidth = height
            }
            else -> {
                targetHeight = height
                targetWidth = width
            }
        }
        val rgbaAllocation = Allocation.createFromBitmap(renderScript, bitmap,
            Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        val grayscaleType = Type.Builder(renderScript, Element.U8(renderScript)).setX(targetWidth)
            .setY(targetHeight).create()
        val grayscaleAllocation = Allocation.createTyped(renderScript, grayscaleType,
            Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        scriptGrayscale.set_inImage(rgbaAllocation)
        scriptGrayscale.set_inWidth(width)
        scriptGrayscale.set_inHeight(height)
        scriptGrayscale.set_rWeight(rWeight)
        scriptGrayscale.set_gWeight(gWeight)
        scriptGrayscale.set_bWeight(bWeight)
        // Each EXIF orientation maps to a kernel that reads inImage and writes the reoriented
        // luma. Other values only convert to grayscale.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> scriptGrayscale.forEach_flip_horizontal(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_ROTATE_180 -> scriptGrayscale.forEach_rotate_180(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> scriptGrayscale.forEach_flip_vertical(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_TRANSPOSE -> scriptGrayscale.forEach_transpose(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_ROTATE_90 -> scriptGrayscale.forEach_rotate_90(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_TRANSVERSE -> scriptGrayscale.forEach_transverse(grayscaleAllocation, grayscaleAllocation)
            ExifInterface.ORIENTATION_ROTATE_270 -> scriptGrayscale.forEach_rotate_270(grayscaleAllocation, grayscaleAllocation)
            else -> scriptGrayscale.forEach_grayscale(grayscaleAllocation, grayscaleAllocation)
        }
        // Rotation keeps the pixel count, so width * height fits both orientations.
        val bytes = ByteArray(width * height)
        grayscaleAllocation.copyTo(bytes)
        // finish drains queued work before the allocations and type made for this call are
        // destroyed.
        renderScript.finish()
        rgbaAllocation.destroy()
        grayscaleAllocation.destroy()
        grayscaleType.destroy()
        return bytes
    }
}
