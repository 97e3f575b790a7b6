/*
 * Finds spoof devices in a bitmap with a PyTorch Lite model loaded once at construction.
 * detectSpoofDevicesInImage scales the image to the shared PrePostProcessor input size, converts
 * it to a float tensor, runs the module, and passes the first output tensor with its scale factors
 * to PrePostProcessor for thresholding and suppression.
 */
package com.dalvinex.verid.livenessdetection

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import org.pytorch.IValue
import org.pytorch.LiteModuleLoader
import org.pytorch.Module
import org.pytorch.Tensor
import org.pytorch.torchvision.TensorImageUtils
import java.io.File

class SpoofDeviceDetector(modelFile: File) {

    private val module: Module = LiteModuleLoader.load(modelFile.path)

    @WorkerThread
    fun detectSpoofDevicesInImage(image: Bitmap) : Array<DetectedSpoofDevice> {
        val resizedBitmap = resizeImage(image);
        val inputTensor = imageToTensor(resizedBitmap)
        val outputTuple = runInference(inputTensor)
        // Scales use the original size, so boxes come back in original pixel coordinates; e.g.
        // 1280x960 with a 640x640 input gives scales 2.0 and 1.5.
        val output = convertOutput(outputTuple, image.width.toFloat(), image.height.toFloat())
        return nmsPredictionsFromOutput(output)
    }

    internal fun resizeImage(image: Bitmap) : Bitmap {
        return Bitmap.createScaledBitmap(image, PrePostProcessor.mInputWidth, PrePostProcessor.mInputHeight, true);
    }

    internal fun imageToTensor(image: Bitmap) : Tensor {
        return TensorImageUtils.bitmapToFloat32Tensor(
            image, PrePostProcessor.NO_MEAN_RGB,
            PrePostProcessor.NO_STD_RGB
        );
    }

    internal fun runInference(inputTensor: Tensor) : Array<IValue> {
        return module.forward(IValue.from(inputTensor)).toTuple();
    }

    internal fun convertOutput(
        outputTuple: Array<IValue>,
        imageWidth: Float,
        imageHeight: Float
    ) : Triple<FloatArray,Float,Float> {
        // Only the first element of the output tuple is used.
        val outputTensor = outputTuple[0].toTensor()
        val outputs = outputTensor.dataAsFloatArray
        val imgScaleX = imageWidth / PrePostProcessor.mInputWidth
        val imgScaleY = imageHeight / PrePostProcessor.mInputHeight
        return Triple(outputs, imgScaleX, imgScaleY)
    }

    internal fun nmsPredictionsFromOutput(output: Triple<FloatArray,Float,Float>) : Array<DetectedSpoofDevice> {
        return PrePostProcessor.outputsToNMSPredictions(output.first, output.second, output.third, 0f, 0f).toTypedArray()
    }
}
