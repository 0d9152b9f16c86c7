/*
 * Holds a decoded barcode result: its text, raw bytes, result points and format, plus a metadata
 * map that starts null and is created or merged on demand. toString returns the text alone.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class cz8
{
 	public final String a;
 	public final byte[] b;
  public ResultPoint[] c;
 	public final BarcodeFormat d;
  public Map<ResultMetadataType,Object> e;

  public cz8(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
    System.currentTimeMillis();
    this.a = text;
    this.b = rawBytes;
    this.c = resultPoints;
    this.d = format;
    this.e = null;
  }

  public cz8(String text, byte[] rawBytes, int numBits, ResultPoint[] resultPoints, BarcodeFormat format,
                    long timestamp) {
    this.a = text;
    this.b = rawBytes;
    this.c = resultPoints;
    this.d = format;
    this.e = null;
  }

  /**
   * A null map is ignored. The first non-null map is adopted as is, so later merges and puts write
   * into the caller's map, and on duplicate keys the later value wins.
   */
  public void a(Map<ResultMetadataType,Object> metadata) {
    if (metadata != null) {
      if (this.e == null) {
        this.e = metadata;
      } else {
        this.e.putAll(metadata);
      }
    }
  }

  public void b(ResultMetadataType type, Object value) {
    if (e == null) {
      e = new EnumMap<>(ResultMetadataType.class);
    }
    e.put(type, value);
  }

  @Override
 	public String toString()
 	{
  	return this.a;
 	}
}
