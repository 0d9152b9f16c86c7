/*
 * Import options that extend the general load settings. copyFrom brings over the shared load
 * fields and leaves the import-only fields at their current values.
 */
package unnamed;

/**
 * Options for importing HTML or text: the character encoding, or automatic detection from the
 * document's meta charset.
 */
public class ImportSettings extends LoadSettings {
    /**
     * On by default, as is trimText.
     */
    public boolean autoDetectCharset = true;
    public Charset2 charset;
    public String encoding;
    public boolean keepLineBreaks;
    public boolean trimText = true;
    public boolean keepMergedRows;
    /** The ProgId meta tag of the document. */
    public String progId;
    /** Whether cell text starting with "=" is read as a formula. */
    public boolean parseFormulas;
    public LinkLoader resourceLoader;

    /**
     * Each shared field is assigned from source, but encoding changes only when
     * source.encodingName is non-null, so a null name keeps the encoding already set here.
     */
    public void copyFrom(LoadSettings source) {
        formatHint = source.formatHint;
        password = source.password;
        locale = source.locale;
        encodingName = source.encodingName;
        flags = source.flags;
        useCache = source.useCache;
        rowLimit = source.rowLimit;
        codeMode = source.codeMode;
        zoom = source.zoom;
        useColumns = source.useColumns;
        columnWidth = source.columnWidth;
        useRowLimit = source.useRowLimit;
        widthTwips = source.widthTwips;
        padding = source.padding;
        margin = source.margin;
        if (source.encodingName != null) {
            encoding = source.encodingName;
        }
    }
}
