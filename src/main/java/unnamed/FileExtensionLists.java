/*
 * Holds static lists of file extensions grouped as supported books, documents, archives, ebooks
 * and compressed files. Each is an ArrayList filled by the instance initializer of an anonymous
 * subclass, and all entries are lower-case.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FileExtensionLists {
    /**
     * The first eleven entries repeat documentExtensions, and more follow; the lists are separate
     * objects, so editing one never updates another. Fields are public and non-final, so any code
     * can replace or mutate them.
     */
    public static List<String> supportedBookExtensions = new ArrayList<String>() {
        {
            add(".doc");
            add(".docx");
            add(".html");
            add(".odt");
            add(".pdf");
            add(".ppt");
            add(".pptx");
            add(".rtf");
            add(".tga");
            add(".txt");
            add(".xlsx");
            add(".azw3");
            add(".cc");
            add(".fb2");
            add(".apk");
            add("lit");
            add(".lrf");
            add(".mobi");
            add(".pdb");
            add(".tcr");
        }
    };

    public static List<String> documentExtensions = new ArrayList<String>() {
        {
            add(".doc");
            add(".docx");
            add(".html");
            add(".odt");
            add(".pdf");
            add(".ppt");
            add(".pptx");
            add(".rtf");
            add(".tga");
            add(".txt");
            add(".xlsx");
        }
    };

    public static List<String> archiveExtensions = new ArrayList<String>() {
        {
            add(".zip");
            add(".rar");
        }
    };

    public static List<String> ebookExtensions = new ArrayList<String>() {
        {
            add(".azw3");
            add(".cc");
            add(".fb2");
            add(".lit");
            add(".lrf");
            add(".mobi");
            add(".pdb");
            // .pdf is also in documentExtensions, so one file can match more than one list.
            add(".pdf");
            add(".tcr");
        }
    };

    public static List<String> compressedExtensions = new ArrayList<String>() {
        {
            add(".7z");
            add(".bz2");
            add(".gz");
            // .zip is also in archiveExtensions.
            add(".zip");
        }
    };

    static {
        new ArrayList<String>() {
            {
                add(".apk");
            }
        };
    }
}
