// Stand-in for TensorFlow Lite's interpreter, whose native library can't load on this JVM. Its
// model is a plain one: the model file must exist, output tensor 0 has shape [1, 1], and each run
// fills every output with the mean of all the input values (float32 buffers).
package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Interpreter implements AutoCloseable {

  private final Options options;
  private boolean closed;

  public Interpreter(File modelFile, Options options) {
    if (!modelFile.isFile()) {
      throw new IllegalArgumentException("Cannot open the model file " + modelFile);
    }
    this.options = options;
  }

  /** What the interpreter was built with. */
  public Options getOptions() {
    return options;
  }

  public Tensor getOutputTensor(int index) {
    if (index != 0) {
      throw new IllegalArgumentException("Invalid output Tensor index: " + index);
    }
    return new OutputTensor();
  }

  public void run(Object input, Object output) {
    runForMultipleInputsOutputs(new Object[] {input}, Map.of(0, output));
  }

  public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    if (closed) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    double sum = 0;
    int count = 0;
    for (Object input : inputs) {
      // Inputs that are not ByteBuffers throw ClassCastException in this stub, unlike TensorFlow
      // Lite, which also takes primitive arrays.
      ByteBuffer buffer = (ByteBuffer) input;
      for (int i = 0; i + 4 <= buffer.limit(); i += 4, count++) {
        sum += buffer.getFloat(i);
      }
    }
    float mean = count == 0 ? 0f : (float) (sum / count);
    for (Object output : outputs.values()) {
      ByteBuffer buffer = (ByteBuffer) output;
      for (int i = 0; i + 4 <= buffer.limit(); i += 4) {
        buffer.putFloat(i, mean);
      }
    }
  }

  @Override
  public void close() {
    closed = true;
  }

  public static class Options {
    private int numThreads = -1;
    private boolean useNNAPI;
    private final List<Delegate> delegates = new ArrayList<>();

    public Options setNumThreads(int numThreads) {
      this.numThreads = numThreads;
      return this;
    }

    public Options setUseNNAPI(boolean useNNAPI) {
      this.useNNAPI = useNNAPI;
      return this;
    }

    public Options addDelegate(Delegate delegate) {
      delegates.add(delegate);
      return this;
    }

    public int getNumThreads() {
      return numThreads;
    }

    public boolean getUseNNAPI() {
      return useNNAPI;
    }

    public List<Delegate> getDelegates() {
      return delegates;
    }
  }

  private static final class OutputTensor implements Tensor {
    public DataType dataType() { return DataType.FLOAT32; }
    public int numDimensions() { return 2; }
    public int numBytes() { return 4; }
    public int numElements() { return 1; }
    public int[] shape() { return new int[] {1, 1}; }
    public int[] shapeSignature() { return shape(); }
    public int index() { return 0; }
    public String name() { return "output"; }
    public QuantizationParams quantizationParams() { return new QuantizationParams(0f, 0); }
    public ByteBuffer asReadOnlyBuffer() { return ByteBuffer.allocate(4).asReadOnlyBuffer(); }
  }
}
