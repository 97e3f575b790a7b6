package com.dalvinex.verid.ui2;

import android.util.Size;
import android.view.Surface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;

import java.io.File;
import java.util.Optional;

/**
 * A view recorder is implemented by providers of video recording for the capture sessions
 * A view recorder must be a DefaultLifecyleObserver
 */
@Keep
public interface ISessionVideoRecorder extends DefaultLifecycleObserver {

    /**
     * Get the surface on which the video will be recorded
     * @return The surface on which the video will be recorded
     */
    @NonNull
    @Keep
    Optional<Surface> getSurface();

    /**
     * Setup the video recorder with the specified camera resolution and sensor orientation
     * @param previewSize The camera resolution
     * @param sensorOrientation The sensor orientation
     */
    @Keep
    void setup(@NonNull Size previewSize, int sensorOrientation);

    /**
     * Start recording a video file
     */
    @Keep
    void start();

    /**
     * Stop recording a video file
     */
    @Keep
    void stop();

    /**
     * Get the video file
     * @return A video file
     */
    @NonNull
    @Keep
    Optional<File> getVideoFile();
}
