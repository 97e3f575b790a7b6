// Stand-in for the device's RenderScript runtime under Robolectric, whose own RenderScript shadow
// keeps no data: a shadow of Allocation that keeps the RGBA pixels that createFromBitmap and the
// bytes that copyFrom give it, for copyTo. Registered in robolectric.properties.
package stubs.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(Allocation.class)
public class ShadowAllocation {

  private byte[] data = new byte[0];

  @Implementation
  protected static Allocation createFromBitmap(
      RenderScript rs, Bitmap bitmap, Allocation.MipmapControl mips, int usage) {
    Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap, mips, usage);
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    byte[] rgba = new byte[pixels.length * 4];
    for (int i = 0; i < pixels.length; i++) {
      rgba[i * 4] = (byte) Color.red(pixels[i]);
      rgba[i * 4 + 1] = (byte) Color.green(pixels[i]);
      rgba[i * 4 + 2] = (byte) Color.blue(pixels[i]);
      rgba[i * 4 + 3] = (byte) Color.alpha(pixels[i]);
    }
    ((ShadowAllocation) Shadow.extract(allocation)).data = rgba;
    return allocation;
  }

  @Implementation
  protected void copyFrom(byte[] bytes) {
    data = bytes.clone();
  }

  @Implementation
  protected void copyTo(byte[] bytes) {
    // An array smaller than the data only gets its own length here, where Android's Allocation
    // throws for an output array smaller than the allocation.
    System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
  }

  @ForType(Allocation.class)
  interface AllocationReflector {
    @Static
    @Direct
    Allocation createFromBitmap(
        RenderScript rs, Bitmap bitmap, Allocation.MipmapControl mips, int usage);
  }
}
