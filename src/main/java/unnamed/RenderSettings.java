package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Per-workbook rendering and calculation settings. Several getters create their object on first
 * use, so fields may be null until then.
 */
public class RenderSettings {
    public HashMap fontAliases;

    public boolean ready;

    public boolean dirty;

    public short styleFlags;

    public RenderHelper helper;

    public SessionInfo session;

    public boolean compressed;

    public OutputOptions outputOptions;

    public PageStyle pageStyle;

    public byte mode;

    public OutputSink sink;

    public boolean contentFlag;

    public boolean verbose;

    public boolean closed;

    public boolean lazy = false;

    public String buildNumber = "162913";

    public boolean caching = false;

    public short codePage = 1200;

    public boolean strict = false;

    public byte flags = 2;

    public Charset2 charset = Charset2.utf8();

    public boolean enabled = true;

    public int level = -1;

    public boolean skipBlank = false;

    public boolean trimmed = false;

    public boolean wrapped = false;

    /** How label text runs: 0 horizontal, 2 stacked (upright characters), as the text measures take it. */
    public int direction = 0;

    public int getDirection() {
        return this.direction;
    }

    public int offsetX = 0;

    public int zoom = 100;

    public double maxChange = 0.001;

    public int count = 0;

    public int iterationLimit = 200;

    public boolean readOnly = false;

    public boolean visible = true;

    public boolean smart = true;

    public short resolution = 600;

    public boolean printing = true;

    public boolean sorted = true;

    public int index = 0;

    public LocaleSettings localeSettings = new LocaleSettings();

    public int depthLimit = 3;

    public int bufferSize = 128;

    public boolean locked = false;

    public boolean autoFit = true;

    public boolean showHeaders = true;

    public boolean showGrid = true;

    public String defaultFontName = "Arial";

    public int lineHeight = 200;

    public int windowHeight = 9225;

    public int windowWidth = 14940;

    public int windowLeft = 120;

    public int windowTop = 240;

    public boolean frozen = false;

    public int colorLimit = -1;

    public boolean options = true;

    public boolean active = true;

    public int maxLength = SearchSettings.DEFAULT_MAX_LENGTH_FOR_LIKE_TEST;

    public boolean shared = true;

    public RenderState renderState = null;

    public int offset = 0;

    public Workbook workbook;

    public WorkbookPalette palette;

    public FormulaEngine engine;

    public PasswordInfo pool;

    public String name;

    // The load options the workbook was opened with.
    public LoadSettings tree;

    public boolean codeMode;

    public String depth;

    public String password;

    public int rowLimit;

    public int cacheSize;

    public int defaultFont;

    public int widthTwips;

    public int padding;

    public int margin;

    // True while the text charset is still to be detected; a loader that sets charset clears it.
    public boolean flagged = true;

    public boolean hasSignatures;

    public boolean sharedWorkbook;

    // Set once every formula has been recalculated; cleared when the settings are reset.
    public boolean recalculated;

    // Workbook window options.
    public boolean showTabs = true;
    /** Width of the sheet tab bar in thousandths of the window width. */
    public int tabRatio = 600;
    public boolean hidden;
    public boolean minimized;
    public boolean showHorizontalScroll = true;
    public boolean showVerticalScroll = true;
    public ChartFill activeView;

    // Calculation options.
    /** Whether formulas are calculated; an export pass switches it off while it evaluates. */
    public boolean calculate = true;
    /** Whether stored values are used as they are, without recalculating. */
    public boolean skipRecalc;
    /** The resolution of the screen measurements, in dots per inch. */
    public int dpi = 96;
    public boolean date1904;
    public boolean precisionAsDisplayed;
    public boolean saveExternalValues;
    /** 0 A1 references, 1 R1C1. */
    public int refStyle;
    /** 0 manual, 1 automatic, 2 automatic except tables. */
    public int calcMode = 2;
    public boolean manualCalc;
    public boolean iterate;
    public int maxIterations = 100;
    /** The calculation chain part kept from the loaded file. */
    public Object calcChain;

    // Document parts kept from the loaded file.
    public String writeAccess;
    public DocumentProperties documentInfo;
    public Object sharing;
    public Object extension;
    public PageSetup printSetup;
    public CellStyle styleDefaults;
    public int countryCode;
    /** The loaded file carries digital signatures. */
    public boolean signed;
    public boolean trackRevisions;
    /** How new sheets store their cells: 1 sparse, any other value dense. */
    public int tableMode;
    /** Refuse cell text longer than 32767 characters. */
    public boolean enforceStringLimit;
    /** Style changes keep the borders a cell already has. */
    public boolean preserveBorders;
    /** Drop cell caches after a save. */
    public boolean releaseCaches;
    /** The display name carries the evaluation banner. */
    public boolean bannerFlag;
    /** 0 unchanged since loading, 2 changed so that every part is written again. */
    public int saveState;

    public void setSignatureState(boolean signed) {
        this.hasSignatures = signed;
    }


    /**
     * The engine gets its lookup over this palette and the same LocaleSettings object, so later
     * changes to those fields reach it. The holder is stored before init() runs.
     */
    public RenderSettings(final Workbook workbook, final LocaleInfo locale, EntryHolder holder) {
        this.workbook = workbook;
        this.palette = new WorkbookPalette();
        this.engine = new FormulaEngine(locale);
        FormulaEngine engine = this.engine;
        engine.lookup = new PaletteLookup(this.palette);
        // verbose is still false here, so the engine starts non-verbose; setVerbose keeps both in
        // step.
        engine.verbose = this.verbose;
        engine.localeSettings = this.localeSettings;
        this.bufferSize = 128;
        this.pool = null;
        this.name = null;
        FontEngineProvider.current.set(holder);
        FontEngineProvider.init();
    }

    /**
     * The alias map is built on the first call. Exact, case-sensitive match; unknown names come
     * back unchanged.
     */
    public String substituteFont(String fontName) {
        if (this.fontAliases == null) {
            this.fontAliases = new HashMap();
            this.fontAliases.put("CG Times (W1)", "Times New Roman");
            this.fontAliases.put("CG Times", "Times New Roman");
        }

        String alias = (String) this.fontAliases.get(fontName);
        if (alias == null) {
            alias = fontName;
        }

        return alias;
    }

    public int getMaxColumn() {
        // Zero-based limits: state 0 gives 255 (256 columns), otherwise 16383.
        return this.workbook.state == 0 ? '\u00ff' : '\u3fff';
    }

    public int getMaxRow() {
        // State 0 gives 65535, otherwise 1048575.
        return this.workbook.state == 0 ? '\uffff' : 1048575;
    }

    public boolean hasContent() {
        ItemListBase adapter = this.workbook.sheetList;
        // Reads as (adapter present and non-empty) or contentFlag.
        return adapter != null && adapter.size() != 0 || this.contentFlag;
    }

    /**
     * Does nothing when the value is unchanged. Turning caching off drops every sheet's layout
     * cache; turning it on invalidates the sheet list.
     */
    public void setCaching(boolean caching) {
        if (this.caching != caching) {
            if (this.caching) {
                Iterator iterator = this.workbook.sheetList.iterator();

                while (iterator.hasNext()) {
                    ((WorkbookSheet) iterator.next()).view.layout.cache = null;
                }
            } else {
                this.workbook.sheetList.clearAllSheetCaches();
            }

            this.caching = caching;
        }

    }

    public boolean isSharedWorkbook() {
        return this.sharedWorkbook;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
        this.engine.verbose = verbose;
    }

    /**
     * Only a changed code updates the engine and calls refresh(). Code 0 restores the default
     * locale; other codes derive both the id and the locale from the code.
     */
    public void setLanguageCode(int code) {
        if (this.engine.languageCode != code) {
            this.engine.languageCode = code;
            if (code == 0) {
                // Sets the locale to DEFAULT first, then takes its id as the language id.
                this.engine.languageId = (short) (this.engine.locale = LocaleInfo.DEFAULT).id;
            } else {
                this.engine.languageId = CanvasUtil.toLanguageId(code);
                this.engine.locale = new LocaleInfo(ByteUtil2.parseLocale(CanvasUtil.toLanguageTag((short) code)));
            }

            this.engine.refresh();
        }
    }

    public void setDepthLimit(int depthLimit) {
        this.depthLimit = depthLimit;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public OutputOptions getOutputOptions() {
        if (this.outputOptions == null) {
            this.outputOptions = new OutputOptions();
        }

        return this.outputOptions;
    }

    public LocaleSettings getLocaleSettings() {
        return this.localeSettings;
    }

    public int getLevel() {
        int level;
        level = this.level;
        // -1 means unset: the default is 1 for OOXML and 9 otherwise.
        if (level == -1) {
            return this.workbook.isOoxml() ? 1 : 9;
        }

        return level;
    }


    public String getName() {
        return this.name;
    }

    public boolean isOptionFlagSet() {
        // Tests bit 0x02; flags starts at 2, so this is true by default.
        return (this.flags & 255 & 2) != 0;
    }

    public int getColorLimit() {
        // -1 means unset and yields 17.
        return this.colorLimit == -1 ? 17 : this.colorLimit;
    }

    // bits 0x20 and 0x40 of the style flags hold the style mode
    public int getStyleMode() {
        switch (this.styleFlags & 96) {
            case 32:
                return 1;
            case 64:
                return 2;
            default:
                return 0;
        }
    }

    public PasswordInfo getPasswordInfo() {
        if (this.pool == null) {
            this.pool = new PasswordInfo();
        }

        return this.pool;
    }

    public RenderHelper getHelper() {
        if (this.helper == null) {
            this.helper = new RenderHelper();
        }

        return this.helper;
    }

    public void setOptions(boolean options) {
        this.options = options;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public void setOptionFlag(boolean enabled) {
        // -3 is ~2, so only bit 0x02 is cleared.
        this.flags = (byte) (enabled ? this.flags | 2 : this.flags & -3);
    }

    public void setStyleMode(int styleMode) {
        // -97 is ~0x60, which clears both mode bits before one is set. Values other than 1 and 2
        // leave mode 0.
        this.styleFlags = (short) (this.styleFlags & -97);
        switch (styleMode) {
            case 1:
                this.styleFlags = (short) (this.styleFlags | 32);
                break;
            case 2:
                this.styleFlags = (short) (this.styleFlags | 64);
        }

    }

    public void setCalculate(boolean calculate) {
        this.calculate = calculate;
    }
}
