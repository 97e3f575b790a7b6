/*
 * Runs TensorFlow Lite inference on a model file and lets callers switch NNAPI or GPU acceleration
 * at runtime. The interpreter is built in init, and each change to useNnapi or useGpu closes it
 * and builds a new one from the current flags. Both delegates are created lazily, once, and reused
 * by every rebuilt interpreter. close releases the interpreter and the delegates.
 */
package com.dalvinex.verid.livenessdetection

import android.content.Context
import android.os.Build
import java.io.File
import kotlinx.coroutines.newSingleThreadContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.nnapi.NnApiDelegate

open class Detector(val context: Context, val modelFile: File) {

    var useNnapi: Boolean = false
        set(value) {
            field = value
            recreateInterpreter()
        }
    var useGpu: Boolean = false
        get() = field && CompatibilityList().use { it.isDelegateSupportedOnThisDevice }
        set(value) {
            field = value
            recreateInterpreter()
        }

    fun run(input: Any, output: Any) {
        interpreter.run(input, output)
    }

    fun runForMultipleInputsOutputs(inputs: Array<Any>, output: Map<Int, Any>) {
        interpreter.runForMultipleInputsOutputs(inputs, output)
    }

    open fun close() {
        interpreter.close()
        gpuDelegate?.close()
        // nnapiDelegate is lazy, so this call creates the delegate first if it was never used.
        nnapiDelegate.close()
    }

    private val gpuDelegate by lazy {
        CompatibilityList().use {
            if (it.isDelegateSupportedOnThisDevice) GpuDelegate(it.bestOptionsForThisDevice) else null
        }
    }
    private val nnapiDelegate by lazy {
        NnApiDelegate()
    }
    private val coroutineContext by lazy {
        newSingleThreadContext("Interpreter")
    }

    lateinit var interpreter: Interpreter
        private set

    init {
        createInterpreter()
    }

    private fun recreateInterpreter() {
        interpreter.close()
        createInterpreter()
    }

    private fun createInterpreter() {
        interpreter = Interpreter(modelFile, createInterpreterOptions())
    }

    private fun createInterpreterOptions(): Interpreter.Options {
        val options = Interpreter.Options()
        options.numThreads = Runtime.getRuntime().availableProcessors()
        // Below API 28 (P) the NNAPI flag has no effect on the options.
        if (useNnapi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            options.addDelegate(nnapiDelegate)
            options.useNNAPI = true
        }
        if (useGpu) {
            gpuDelegate?.let {
                options.addDelegate(it)
            }
        }
        return options
    }
}
