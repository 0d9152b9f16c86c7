/*
 * Carries the state that one workbook calculation shares: the book, the calculation options, the
 * caches keyed by CellKeys-packed cell positions, the set of cells read, and the charset and
 * random settings used by text and random functions. getView builds a fresh scope for a linked
 * external book. That scope reuses this scope's options and date system but starts with empty
 * caches and an empty reference set. recordRef and evictResult are the only methods here that
 * change the shared collections.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Settings shared by the evaluations of one workbook calculation (EvalContext.settings).
 */
public class EvalScope {
    /** Index of the book evaluated in, among the external books of references. */
    public int currentSheet;
    public boolean trackRefs;
    public boolean useCache;
    public boolean inProgress;
    public boolean cacheEnabled;
    public boolean forceRecalc;
    public boolean deferredEvaluation;
    /** Set for a workbook on the 1904 date system: date serials count from 1904-01-01. */
    public boolean altDateSystem;
    /** The workbook calculated. */
    public Workbook2 book;
    public CalcOptions options = new CalcOptions();
    /** Formulas evaluated often, kept with their results while cacheEnabled. */
    public BlockTracker formulaCache;
    /** Results of cells computed ahead, by CellKeys key; each is read once. */
    public HashMap<Long, Object> resultCache = new HashMap<>();
    /** The cells the evaluated formulas read, by CellKeys key, while trackRefs is set. */
    public HashSet<Long> references = new HashSet<>();
    /** Text functions count in bytes of this charset (the B functions, LENB...). */
    public Charset2 charset;
    public boolean byteMode;
    /** The random numbers of RAND and RANDBETWEEN, made on first use. */
    public java.util.Random random;

    /** The scope of an external book the workbook links to (book index bookIndex): its own sheets. */
    public EvalScope getView(int bookIndex) {
        // The view shares options by reference, so a change made through the view also changes
        // this scope. Its caches and reference set are new, and its charset, random and
        // formulaCache are unset.
        EvalScope view = new EvalScope();
        view.book = book.supportingBooks.items.get(bookIndex).externalBook;
        view.currentSheet = bookIndex;
        view.altDateSystem = altDateSystem;
        view.options = options;
        return view;
    }

    public void recordRef(EvalContext context, int sheet, int row, int column) {
        // Neither context nor trackRefs is checked, so the cell is added on every call. Duplicate
        // cells collapse in the set.
        references.add(CellKeys.pack(sheet, row, column));
    }

    public void evictResult(long key) {
        resultCache.remove(key);
    }

    /** Lookups match text exactly (no wildcards) when the workbook's calculation says so. */
    public boolean useExactTextMatch() {
        return !options.wildcards;
    }

    /** The words of localized formulas, in the workbook's language. */
    public Localizer localizer = new Localizer(java.util.Locale.getDefault());

    public Localizer getLocalizer() {
        return localizer;
    }

    /** TRUE and FALSE as localized formulas write them; built-in names keep their stored form. */
    public static class Localizer {
        /**
         * Each array holds the word for TRUE first, then the word for FALSE.
         */
        private static final java.util.Map<String, String[]> BOOLEANS = java.util.Map.of(
                "de", new String[] {"WAHR", "FALSCH"}, "fr", new String[] {"VRAI", "FAUX"},
                "es", new String[] {"VERDADERO", "FALSO"}, "it", new String[] {"VERO", "FALSO"},
                "pt", new String[] {"VERDADEIRO", "FALSO"}, "nl", new String[] {"WAAR", "ONWAAR"},
                "sv", new String[] {"SANT", "FALSKT"}, "da", new String[] {"SAND", "FALSK"},
                "ru", new String[] {"\u0418\u0421\u0422\u0418\u041d\u0410", "\u041b\u041e\u0416\u042c"});
        public final java.util.Locale locale;

        public Localizer(java.util.Locale locale) {
            this.locale = locale;
        }

        public String booleanText(boolean value) {
            // Only the language part of the locale is used, so de_DE and de_AT both get
            // WAHR/FALSCH. A language not in the table gets TRUE/FALSE.
            String[] words = BOOLEANS.get(locale.getLanguage());
            return words == null ? (value ? "TRUE" : "FALSE") : words[value ? 0 : 1];
        }

        public String translateName(String name) {
            // Returns the name unchanged for every locale.
            return name;
        }
    }
}
