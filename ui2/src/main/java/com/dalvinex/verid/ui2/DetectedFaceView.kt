package com.dalvinex.verid.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view over the camera preview in which the session shows the detected face.
 */
class DetectedFaceView(context: Context, attrs: AttributeSet?) : View(context, attrs)
