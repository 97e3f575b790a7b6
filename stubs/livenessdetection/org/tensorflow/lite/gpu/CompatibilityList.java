// Stand-in for TensorFlow Lite's GPU compatibility list, whose native library can't load on this
// JVM: this machine has no GPU, so no GPU delegate is supported.
package org.tensorflow.lite.gpu;

import java.io.Closeable;

public class CompatibilityList implements Closeable {

  public boolean isDelegateSupportedOnThisDevice() {
    return false;
  }

  public GpuDelegate.Options getBestOptionsForThisDevice() {
    return new GpuDelegate.Options();
  }

  @Override
  public void close() {}
}
