/*
 * Carries a sheet's print settings as public fields with defaults already filled in, so a fresh
 * instance describes a usable page. Writers such as PageSetupWriter read the fields directly, and
 * the setters only assign without validating. firstPageNumber uses Integer.MIN_VALUE as a
 * sentinel, tested through isAutoPageNumber, so any other value, including 0 or a negative number,
 * counts as an explicit start.
 */
package unnamed;

/**
 * Page setup of a sheet: margins in inches, centering, orientation (0 portrait, 1 landscape),
 * paper size, print area and titles, and the header and footer texts (left, center, right).
 */
public class PageSetup {
    public double topMargin = 0.75;
    public double bottomMargin = 0.75;
    public double leftMargin = 0.7;
    public double rightMargin = 0.7;
    public double headerMargin = 0.3;
    public double footerMargin = 0.3;
    public boolean centerHorizontally;
    public boolean centerVertically;
    public int orientation;
    public int paperSize = 9;
    public String printArea;
    public String printTitles;
    /**
     * Index 0 is the left section, 1 the center and 2 the right; an unset section stays null.
     */
    public String[] headers = new String[3];
    public String[] footers = new String[3];
    /** The number of the first printed page; Integer.MIN_VALUE numbers automatically (on from the previous sheet). */
    public int firstPageNumber = Integer.MIN_VALUE;
    /** Print in black and white. */
    public boolean blackAndWhite;

    /**
     * Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException on these three-slot arrays.
     */
    public static void setSection(String[] sections, int index, String text) {
        sections[index] = text;
    }

    public boolean isAutoPageNumber() {
        return firstPageNumber == Integer.MIN_VALUE;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }

    public void setPrintArea(String printArea) {
        this.printArea = printArea;
    }

    public void setPrintTitles(String printTitles) {
        this.printTitles = printTitles;
    }
}
