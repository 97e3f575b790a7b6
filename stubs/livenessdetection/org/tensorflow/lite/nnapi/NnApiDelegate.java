// Stand-in for TensorFlow Lite's NNAPI delegate, whose native library can't load on this JVM: it
// is only handed to the interpreter's options, and closed.
package org.tensorflow.lite.nnapi;

import org.tensorflow.lite.Delegate;

public class NnApiDelegate implements Delegate, AutoCloseable {

  private boolean closed;

  public long getNativeHandle() {
    if (closed) {
      throw new IllegalStateException("Should not access delegate after it has been closed.");
    }
    return 0;
  }

  @Override
  public void close() {
    closed = true;
  }
}
