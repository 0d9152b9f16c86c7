package unnamed;

import java.util.ArrayList;

public class TextRunBuilder
{
    public TextRunBuilder()
    {
        items = new ArrayList<>();
        lastItem = null;
    }

    /**
     * A font with a base font is kept as is. Otherwise a new font is built from its resolved file,
     * with style -1 treated as 0.
     */
    public void addItem(PdfTextFont item)
    {
        if(item.baseFont != null) {
            items.add(item);
        } else {

            // derive a font from the resolved font file
            FontFile file = item.resolveFontFile(true);
            float size = item.size;
            int flags = item.style;
            if(flags == -1)
                flags = 0;


            // clear the style bits unless the family is a symbol family
            if (item.baseFont == null
                    && item.family != PdfTextFont.Family.SYMBOL
                    && item.family != PdfTextFont.Family.ZAPFDINGBATS) {
                flags &= ~3;
            }

            PdfTextFont item2 = new PdfTextFont(file, size, flags, item.color);
            items.add(item2);
        }
    }

    public ArrayList<PdfTextFont> items;
    public PdfTextFont lastItem;
}
