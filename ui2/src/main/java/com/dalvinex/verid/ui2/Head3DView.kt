/*
 * Animates a head image from a start Euler angle to an end angle inside an oval, gray-backed box.
 * A transition interpolates yaw, pitch and roll together over a duration from Head3DViewHelper.
 * Each frame loads the asset image for the current angle, and onFinish is called whenever the
 * animated angle equals the end angle.
 */
package com.dalvinex.verid.ui2

import android.graphics.BitmapFactory
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import com.dalvinex.verid.core2.EulerAngle

@Composable
fun Head3DView(
    startAngle: EulerAngle,
    endAngle: EulerAngle,
    size: IntSize,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier
) {

    val duration = Head3DViewHelper.getAnimationDuration(startAngle, endAngle)

    // The state is remembered, so only the first startAngle passed in is used as the origin; later
    // startAngle values are ignored.
    val startState = remember {
        MutableTransitionState(startAngle)
    }

    // Setting the target on every recomposition retargets the running animation from its current
    // value if endAngle changes.
    startState.targetState = endAngle
    val transition = updateTransition(startState, label = "3D head transition")
    // The converter maps yaw, pitch and roll to v1, v2 and v3, so the tween eases each component
    // separately.
    val angle by transition.animateValue(
        typeConverter = TwoWayConverter(
            {
                AnimationVector3D(it.yaw, it.pitch, it.roll)
            }, {
                EulerAngle(yaw = it.v1, pitch = it.v2, roll = it.v3)
            }
        ),
        transitionSpec = {
            tween(durationMillis = duration, easing = LinearOutSlowInEasing)
        },
        label = "3D head animation",
        targetValueByState = { state ->
            state
        }
    )
    // This runs on every recomposition, so onFinish can fire more than once at the end; if
    // startAngle equals endAngle it fires on the first composition.
    if (angle == endAngle) {
        onFinish()
    }
    val imageAsset = Head3DViewHelper.getHeadImageNameAtAngle(angle)
    val context = LocalContext.current
    // The asset is opened and decoded on every recomposition, which means every animation frame;
    // use closes the stream afterwards.
    val bitmap = context.assets.open(imageAsset).use {
        BitmapFactory.decodeStream(it)
    }
    val shape = GenericShape { composableSize, _ ->
        addOval(Rect(0f, 0f, composableSize.width, composableSize.height))
    }
    Box(
        modifier = modifier.clip(shape).background(Color.Gray),
        contentAlignment = Alignment.TopStart
    ) {
        // The image shifts down by a tenth of size.height, converted from pixels to dp, so a
        // height of 400 gives 40 px; the oval clip hides the overflow.
        val yOffset = with (LocalDensity.current) {
            (size.height * 0.1f).toDp()
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "Face turning",
            modifier = Modifier
                .fillMaxSize()
                .offset(
                    y = yOffset
                ), contentScale = ContentScale.Crop
        )
    }
}
