/*
 * Reads an indexed block from the font source: an unsigned 16-bit count, an offset width of 1 to 4
 * bytes, count + 1 big-endian offsets, then the value bytes. The last offset minus 1 gives the
 * length of the value bytes.
 */
package unnamed;

public class FieldReader
{
    public int[] indexTable;
    public byte[] valueBytes;
    public FontIndexSource source;
    public int maxIndex;
    public short width; 
    
    public FieldReader(FontIndexSource reader)
    {
        source = reader;
        
        // Masking with 0xffff reads the short as unsigned, so 0xFFFF gives 65535 rather than -1.
        maxIndex = 0xffff & source.input.readShort();
        
        width = source.readWidth();
        
        int count = maxIndex + 1;
        assert width >= 1 && width <= 4;
        
        // read big-endian offsets of the given width
        int[] offsets = new int[count];
        byte[] data = source.input.readBytes(width * count);
        for (int i = 0; i < count; i++)
        {
            for (int j = 0; j < width; j++)
            {
                // The & 0xFF stops bytes above 0x7F from sign-extending; example with width 2 and
                // bytes 0x01 0x02: 0x01, shifted to 0x100, then OR 0x02 gives 258.
                offsets[i] |= data[i * width + j] & 0xFF;
                if (width - j - 1 > 0)
                {
                    offsets[i] <<= 8;
                }
            }
        }
        indexTable = offsets;
        
        valueBytes = source.input.readBytes(indexTable[maxIndex]-1);
    }

}
