/*
 * An unchangeable set of options for one text-to-PDF conversion, all fixed at construction.
 */
package unnamed;

import android.net.Uri;

/** What a text-to-PDF conversion makes: output name, page, password, source file and font. */
public class ConversionSettings {
    /**
     * Every field is final, so a changed option needs a new settings object.
     */
    public final String fileName;
    public final String pageSize;
    public final boolean passwordProtected;
    public final String password;
    public final Uri fileUri;
    public final int fontSize;
    public final PdfTextFont.Family fontFamily;
    public final int fontColor;
    public final int pageColor;

    public ConversionSettings(String fileName, String pageSize, boolean passwordProtected, String password, Uri fileUri,
                              int fontSize, PdfTextFont.Family fontFamily, int fontColor, int pageColor) {
        this.fileName = fileName;
        this.pageSize = pageSize;
        this.passwordProtected = passwordProtected;
        this.password = password;
        this.fileUri = fileUri;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.fontColor = fontColor;
        this.pageColor = pageColor;
    }
}
