package unnamed;

import java.lang.reflect.Field;

public class PageSizes {
    /**
     * Letter page size, 612pt x 792pt.
     */
    public static final PageRectangle LETTER = new FixedPageRectangle(612f, 792f);
    /**
     * A4 portrait page size, 595pt x 842pt.
     */
    public static final PageRectangle A4 = new FixedPageRectangle(595f, 842f);
    /**
     * The page size name the QR and barcode PDFs use, set from the DefaultPageSize preference.
     */
    public static String pageSize = "A4";

    // rotated variants are constructed but not kept
    static {
        new FixedPageRectangle(612f, 792f, 90);
        new FixedPageRectangle(612f, 1008f, 90);
        new FixedPageRectangle(595f, 842f, 90);
    }

  /**
   * Accepts a constant name such as "A4" in any case, or "width height" in points such as "612
   * 792". Any failure becomes a RuntimeException with a localized message.
   */
  public static PageRectangle parsePageSize(String size) {
        int pos;
        PageRectangle rect = null;
        String value = size.trim().toUpperCase();
        // Only the first space splits. Extra spaces before the height still parse, because
        // Float.parseFloat trims whitespace.
        pos = value.indexOf(' ');
        if (pos == -1) {
            try {
                // the size is defined by one of the constants
                Field field = PageSizes.class.getDeclaredField(value.toUpperCase());
                rect = (PageRectangle) field.get(null);
            } catch (Exception e) {
                throw new RuntimeException(Messages.compose("can.t.find.page.size.1", value));
            }
        } else {
            // the size is given as width and height separated by a space
            try {
                String width = value.substring(0, pos);
                String height = value.substring(pos + 1);
                rect = new PageRectangle(0f, 0f, Float.parseFloat(width), Float.parseFloat(height));
            } catch (Exception e) {
                throw new RuntimeException(Messages.compose("1.is.not.a.valid.page.size.format.2", value, e.getMessage()));
            }
        }
        return rect;
    }
}
