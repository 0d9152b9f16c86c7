/*
 * Defines PDF name constants by copying the encoded bytes of iText's own names into this subclass.
 * The first three are the clip keys /S, /N and /D. The STANDARD_TAG group holds /Subtype,
 * /Contents, /Rect, /NM, /M, /F, /BS, /Border, /AP, /AS, /C, /A, /StructParent, /OC, /H, /MK, /DA,
 * /Q and /P, in that order. The OTHER_TAG group holds /AA, /FT, /TU, /TM, /Ff, /V, /DV, /DS, /RV,
 * /Opt, /MaxLen, /TI, /I, /Lock and /SV.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfName;

/**
 * A PDF name (iText's PdfName). SUBTYPE, NAME and DATA are the /S, /N and /D keys of a media clip
 * dictionary; STANDARD_TAG_n and OTHER_TAG_n are the widget annotation keys and the form field keys
 * that iText's field copier (PdfCopyFieldsImp) tells apart, in its order.
 */
public class TagName extends PdfName {
    /**
     * SUBTYPE holds /S, not iText's SUBTYPE name; STANDARD_TAG_1 holds that one.
     */
    public static final TagName SUBTYPE = new TagName(PdfName.S);
    public static final TagName NAME = new TagName(PdfName.N);
    public static final TagName DATA = new TagName(PdfName.D);

    /**
     * Keys that belong to the annotation side; their order follows the list above.
     */
    public static final TagName STANDARD_TAG_1 = new TagName(PdfName.SUBTYPE);
    public static final TagName STANDARD_TAG_2 = new TagName(PdfName.CONTENTS);
    public static final TagName STANDARD_TAG_3 = new TagName(PdfName.RECT);
    public static final TagName STANDARD_TAG_4 = new TagName(PdfName.NM);
    public static final TagName STANDARD_TAG_5 = new TagName(PdfName.M);
    public static final TagName STANDARD_TAG_6 = new TagName(PdfName.F);
    public static final TagName STANDARD_TAG_7 = new TagName(PdfName.BS);
    public static final TagName STANDARD_TAG_8 = new TagName(PdfName.BORDER);
    public static final TagName STANDARD_TAG_9 = new TagName(PdfName.AP);
    public static final TagName STANDARD_TAG_10 = new TagName(PdfName.AS);
    public static final TagName STANDARD_TAG_11 = new TagName(PdfName.C);
    public static final TagName STANDARD_TAG_12 = new TagName(PdfName.A);
    public static final TagName STANDARD_TAG_13 = new TagName(PdfName.STRUCTPARENT);
    public static final TagName STANDARD_TAG_14 = new TagName(PdfName.OC);
    public static final TagName STANDARD_TAG_15 = new TagName(PdfName.H);
    public static final TagName STANDARD_TAG_16 = new TagName(PdfName.MK);
    public static final TagName STANDARD_TAG_17 = new TagName(PdfName.DA);
    public static final TagName STANDARD_TAG_18 = new TagName(PdfName.Q);
    public static final TagName STANDARD_TAG_19 = new TagName(PdfName.P);

    /**
     * Keys that belong to the form field side, such as the field type /FT and the value /V.
     */
    public static final TagName OTHER_TAG_1 = new TagName(PdfName.AA);
    public static final TagName OTHER_TAG_2 = new TagName(PdfName.FT);
    public static final TagName OTHER_TAG_3 = new TagName(PdfName.TU);
    public static final TagName OTHER_TAG_4 = new TagName(PdfName.TM);
    public static final TagName OTHER_TAG_5 = new TagName(PdfName.FF);
    public static final TagName OTHER_TAG_6 = new TagName(PdfName.V);
    public static final TagName OTHER_TAG_7 = new TagName(PdfName.DV);
    public static final TagName OTHER_TAG_8 = new TagName(PdfName.DS);
    public static final TagName OTHER_TAG_9 = new TagName(PdfName.RV);
    public static final TagName OTHER_TAG_10 = new TagName(PdfName.OPT);
    public static final TagName OTHER_TAG_11 = new TagName(PdfName.MAXLEN);
    public static final TagName OTHER_TAG_12 = new TagName(PdfName.TI);
    public static final TagName OTHER_TAG_13 = new TagName(PdfName.I);
    public static final TagName OTHER_TAG_14 = new TagName(PdfName.LOCK);
    public static final TagName OTHER_TAG_15 = new TagName(PdfName.SV);

    /**
     * Public constructor for names outside iText's list; lengthCheck is passed straight to
     * PdfName's matching constructor.
     */
    public TagName(String name, boolean lengthCheck) {
        super(name, lengthCheck);
    }

    /** The same name as iText's name. */
    private TagName(PdfName name) {
        // Copies bytes that are already encoded, so the name is neither encoded again nor
        // length-checked.
        super(name.getBytes());
    }
}
