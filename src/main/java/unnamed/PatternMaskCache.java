/*
 * Turns a brush's pattern index and two colors into saved 8×8 image bytes, memoized in a static
 * map shared by all callers. getMask looks the key up under the lock. On a miss it builds the
 * image with buildMask while still holding the lock, then stores it. Each pattern takes 8 bytes of
 * the loaded pattern data, one byte per image row.
 */
package unnamed;

import java.util.HashMap;

/**
 * Caches pattern masks
 */
public class PatternMaskCache
{
    public static HashMap cache = new HashMap();
    
    public static Object lock = new Object();
    
    public static byte[] patternData = ResourceLoader.loadResource("Aspose.Cells.PatternMasks.dat");
    
    public static byte[] getMask(VisualBrush brush)
    {
        // The key joins the text forms of the index and both colors without separators.
        String key = ByteUtil2.toText(brush.patternIndex) + NumberFormat2.format(brush.backColor.value) + NumberFormat2.format(brush.foreColor.value);
        byte[] mask = null;
        
        synchronized(lock)
        {
            mask = (byte[]) cache.get(key);
        }
        
        if(mask == null)
        {
            synchronized(lock)
            {
                // The second lookup inside the lock lets a thread that missed reuse an image
                // another thread stored in between, so each key is built once.
                mask = (byte[]) cache.get(key);
                
                if(mask == null)
                {
                    mask = buildMask(brush);
                    
                    cache.put(key, mask);
                }
            }
        }
        
        return mask;
    }
    
    public static byte[] buildMask(VisualBrush brush)
    {
        byte[] patternMask = new byte[8];
        // Pattern p uses bytes p*8 to p*8+7; for example, index 3 reads bytes 24 to 31.
        System.arraycopy(patternData, brush.patternIndex*8, patternMask, 0, 8);
        
        BitmapBuffer buffer = BitmapHelpers.create(8, 8);

        ImageUtils.initialize(buffer.pixelData);

        try
        {
            for (int i=0;i<8;i++)
            {
                for (int j=0;j<8;j++)
                {
                    // Bit j of row byte i, counted from the most significant bit, picks the fore
                    // or back color, and rows are flipped so byte 0 lands at y = 7. For example,
                    // byte 0x81 gives the fore color at x 0 and 7 and the back color between them.
                    if((patternMask[i] & 0xFF & ( 0x80 >> j)) > 0)
                        buffer.setPixel(j, 7-i, brush.foreColor);
                    else
                        buffer.setPixel(j, 7-i, brush.backColor);
                }
            }
            
            ByteArrayOutput output = new ByteArrayOutput(0);
            try {
                buffer.save(output, ChartStyle.DEFAULT);
            } 
            catch (Exception e) {
                        
                // A failed save is reported, and whatever bytes the output already holds are
                // returned.
                Diagnostics.reportError();
            }
            
            return ByteUtil2.toByteArray(output,false);            
        }
        
        finally
        {
            // Runs even when saving or conversion throws, dropping the buffer's image reference.
            buffer.image = null;
        }

        
    }

}
