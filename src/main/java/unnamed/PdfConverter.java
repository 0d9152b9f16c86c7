/*
 * Builds a PDF file from a user-chosen source. It sets up a page of the chosen size and background
 * color, opens a writer onto a file in the storage folder and optionally encrypts it. It then adds
 * the source text as paragraphs in the configured font and closes the document. .doc files are
 * read with HWPF, .docx files with XWPF, and anything else line by line as plain text. Every
 * failure is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralmedex.converter.compress.R;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PdfConverter {
    public final Activity activity;
    public final SharedPreferences preferences;

    /**
     * Uses the app's default shared preferences, the same store that holds the storage location
     * and the master password.
     */
    public PdfConverter(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void convert(Context context, ConversionSettings settings, String extension) throws DocumentException, IOException {
        try {
            // Becomes the owner password when encryption is on; a random one is stored when unset.
            String password = PdfPasswordManager.storedOrNewMasterPassword(preferences);
            PageRectangle pagesize = PageSizes.parsePageSize(settings.pageSize);

            PageRectangle my_document = new PageRectangle(pagesize);

            //apply regular color
            int tempColor = settings.pageColor;
            // Only the red, green and blue channels of the packed color int are kept, so alpha is
            // dropped; for example 0x80FF0000 becomes (255, 0, 0).
            FontSpec tempFontSpec = new FontSpec(Color.red(tempColor), Color.green(tempColor), Color.blue(tempColor));
            my_document.backgroundColor = tempFontSpec;

            // Uses a margin of 36 on each of the four sides.
            PdfComposer document = new PdfComposer(my_document, 36, 36, 36, 36);

            // A saved storage_location wins; otherwise the file goes under external storage in
            // <app name>/PDFfiles/. The file name is appended directly to this string, so a stored
            // location needs its own trailing separator.
            String sdCardRoot = preferences.getString("storage_location", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/PDFfiles/");
            String targetPdf = sdCardRoot + settings.fileName + ".pdf";
            // The writer and its encryption are set up before document.open is called.
            PdfFileWriter writer = PdfFileWriter.create(document, new FileOutputStream(targetPdf));

            writer.versionInfo.setVersion('7');

            if (settings.passwordProtected) {
                // The user password comes from the settings and the owner password from the stored
                // master password. Readers may print and copy, and the content uses AES-128.
                // getBytes uses the platform default charset.
                writer.setEncryption(settings.password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            document.open();

            PdfTextFont font = new PdfTextFont(settings.fontFamily, -1, -1, null);
            font.style = 0;
            font.size = settings.fontSize;

            //apply font color
            int color = settings.fontColor;
            FontSpec color1 = new FontSpec(Color.red(color), Color.green(color), Color.blue(color));
            font.color = color1;

            // A blank paragraph goes in first, so the content starts one line down.
            TextParagraph paragraph = new TextParagraph("\n");
            document.add(paragraph);

            // A null extension is rejected with DocumentException after the document is open; the
            // outer catch rethrows it.
            if (extension == null) {
                throw new DocumentException();
            }
            // Only the exact strings .doc and .docx select a Word extractor. Any other value,
            // including upper-case forms, is read as plain text.
            switch (extension) {
                case ".doc":
                    Uri imageVideo = settings.fileUri;
                    try {
                        InputStream input = activity.getContentResolver().openInputStream(imageVideo);
                        // openInputStream may return null; then no content is added and the
                        // document ends up holding only the leading blank line.
                        if (input != null) {
                            HWPFDocument doc = new HWPFDocument(input);
                            String msDoc;
                            try {
                                // Extraction failures are wrapped in a RuntimeException, which the
                                // outer catch rethrows as it is.
                                msDoc = new WordExtractor(doc).getText();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            // The whole extracted text becomes one paragraph with a trailing
                            // newline.
                            TextParagraph docPar = new TextParagraph(msDoc + "\n", font);
                            docPar.alignment = 3;
                            document.add(docPar);
                            input.close();
                        }
                    } catch (IOException io) {
                        io.printStackTrace();
                        throw io;
                    }
                    break;

                case ".docx":
                    imageVideo = settings.fileUri;
                    try {
                        InputStream inputStream = activity.getContentResolver().openInputStream(imageVideo);
                        if (inputStream != null) {
                            // XWPFWordExtractor returns all body text of the parsed document as
                            // one string.
                            XWPFDocument wb = new XWPFDocument(inputStream);
                            XWPFWordExtractor we = new XWPFWordExtractor(wb);
                            String msWord = we.getText();
                            TextParagraph docxPar = new TextParagraph(msWord + "\n", font);
                            docxPar.alignment = 3;
                            document.add(docxPar);
                            inputStream.close();
                        }
                    } catch (IOException | DocumentException io) {
                        io.printStackTrace();
                        throw io;
                    }
                    break;

                default:
                    try {
                        imageVideo = settings.fileUri;
                        InputStream inputStream = activity.getContentResolver().openInputStream(imageVideo);
                        if (inputStream != null) {
                            // Reads with the platform default charset. Each line becomes its own
                            // paragraph ending in a newline, so blank lines still give empty
                            // paragraphs.
                            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                            for (String line; (line = r.readLine()) != null; ) {
                                // Each line is also printed to standard output.
                                System.out.println("line = " + line);
                                TextParagraph paragraph1 = new TextParagraph(line + "\n", font);

                                //change paragraph alignment
                                paragraph1.alignment = 3;

                                document.add(paragraph1);
                            }
                            r.close();
                            inputStream.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }

                    break;
            }
            // Closing the document finishes the PDF; this step is skipped when anything above
            // throws.
            document.close();
        } catch (Throwable t) {
            // Rethrows every failure unchanged, checked or not.
            throw sneakyThrow(t);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
