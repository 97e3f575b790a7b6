// Stand-in for a PyTorch Lite module, whose native library can't load on this JVM. Its model is a
// plain text file of detections, one row a line: x, y, w, h, score, class. forward answers a tuple
// whose first tensor holds those rows, and zeros for the rest of the model's 25200 rows.
package org.pytorch;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class Module {

  private static final int ROWS = 25200;
  private static final int COLUMNS = 6;

  private final float[] rows = new float[ROWS * COLUMNS];

  Module(String modelPath) {
    List<String> lines;
    try {
      lines = Files.readAllLines(Paths.get(modelPath));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    int i = 0;
    for (String line : lines) {
      if (line.isBlank()) {
        continue;
      }
      for (String value : line.trim().split("[\\s,]+")) {
        rows[i++] = Float.parseFloat(value);
      }
    }
  }

  public IValue forward(IValue... inputs) {
    Tensor output = Tensor.fromBlob(rows.clone(), new long[] {1, ROWS, COLUMNS});
    return IValue.tupleFrom(IValue.from(output));
  }
}
