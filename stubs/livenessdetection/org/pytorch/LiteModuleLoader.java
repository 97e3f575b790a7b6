// Stand-in for PyTorch Lite's module loader, whose native library can't load on this JVM.
// It loads a plain model: see Module beside it.
package org.pytorch;

public final class LiteModuleLoader {

  private LiteModuleLoader() {}

  public static Module load(String modelPath) {
    return new Module(modelPath);
  }
}
