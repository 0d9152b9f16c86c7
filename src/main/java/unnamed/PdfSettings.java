/*
 * Holds the settings for writing a PDF as public fields that callers set directly; the two getters
 * only read fields back, and nothing here checks or derives any value.
 */
package unnamed;

import java.util.HashMap;

/**
 * The settings and information of a PDF being written: where it opens, its conformance level,
 * the document properties, and how text fonts are chosen (enabled: two-byte fonts; offset 1:
 * Arial and Times New Roman text within code 255 falls back to eight-bit fonts; unicodeForced:
 * always two-byte fonts).
 */
public class PdfSettings {
    public PdfDestination openAction;
    public int conformance;
    public String author;
    public String title;
    public String subject;
    public String keywords;
    /** 0: custom document properties are not written. */
    public int customPropertiesMode;
    public HashMap customProperties;
    /**
     * Starts true, so two-byte fonts are used unless a caller turns them off.
     */
    public boolean enabled = true;
    public int offset;
    public boolean unicodeForced;
    /** Pages are written at scale 1 whatever their own scale factors. */
    public boolean unitScale;

    public boolean isUnicodeForced() {
        return unicodeForced;
    }

    public boolean isUnitScale() {
        return unitScale;
    }
}
