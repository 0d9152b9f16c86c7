/*
 * Writes the style:header-footer-properties element for a page header or footer. Its minimum
 * height comes from the page layout margins, and the element's margins are set to zero.
 */
package unnamed;

public class HeaderFooterWriter {
    public OdfXmlWriter writer;
    public NumberFormatter styleContext;

    public final void writeHeaderFooterProperties(PageSetup layout, boolean isHeader) {
        writer.writeStart((String) null, "style:header-footer-properties");
        // The header or footer height is the space between its own margin and the page margin.
        if (isHeader) {
            // The height is rounded to 4 decimals and given in inches. For example, topMargin 1.0
            // and headerMargin 0.5 give a height of 0.5 before formatting and the "in" suffix.
            writer.writeAttribute("fo", "min-height", NumberText.format(DoubleUtil.round(layout.topMargin - layout.headerMargin, 4)) + "in");
            writer.writeAttribute("fo", "margin-left", "0in");
            writer.writeAttribute("fo", "margin-right", "0in");
            writer.writeAttribute("fo", "margin-bottom", "0in");
        } else {
            writer.writeAttribute("fo", "min-height", NumberText.format(DoubleUtil.round(layout.bottomMargin - layout.footerMargin, 4)) + "in");
            writer.writeAttribute("fo", "margin-left", "0in");
            writer.writeAttribute("fo", "margin-right", "0in");
            writer.writeAttribute("fo", "margin-top", "0in");
        }
        // This closes the element opened by writeStart, so the two calls must stay paired.
        writer.endElement();
    }

    public HeaderFooterWriter(NumberFormatter styleContext) {
        this.styleContext = styleContext;
    }
}
