/*
 * Groups file extensions into kinds and turns each kind into a MediaStore query. selection builds
 * one LIKE test per extension on the data path column. selectionArgs gives the matching patterns
 * in the same order, so the two must be used together. matches tests a single name in memory
 * against the same list.
 */
package unnamed;

import android.provider.MediaStore;

/** The kinds of files a file load looks for, each by its extensions. */
public enum FileType {
    IMAGE("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"),
    VIDEO("3gp", "3g2", "avi", "flv", "mkv", "mov", "mp4", "m4v", "mpg", "mpeg", "ogv", "webm", "wmv"),
    AUDIO("mp3", "m4r", "ogg", "wav", "wma", "aac", "aiff", "flac", "m4a", "mmf", "amr", "opus"),
    DOC("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt"),
    DOCUMENT("doc", "docx", "html", "odt", "pdf", "ppt", "pptx", "rtf", "tga", "txt", "xlsx"),
    EBOOK("azw3", "fb2", "lit", "lrf", "mobi", "pdb", "pdf", "tcr"),
    FILE("7z", "bz2", "gz", "zip");

    /**
     * The extensions are stored lowercase, and matches compares them exactly against the
     * lowercased name.
     */
    public final String[] extensions;

    FileType(String... extensions) {
        this.extensions = extensions;
    }

    public boolean matches(String fileName) {
        // Takes the text after the last dot, lowercased, so "Photo.JPG" gives "jpg". A name with
        // no dot is compared whole.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        for (String e : extensions) {
            if (e.equals(extension)) return true;
        }
        return false;
    }

    /** "_data LIKE ? OR _data LIKE ? ...", one test per extension (LIKE ignores ASCII case). */
    public String selection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < extensions.length; i++) {
            // Joins the tests with OR, so a path matching any one extension is selected; three
            // extensions give three tests.
            if (i > 0) sb.append(" OR ");
            sb.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
        }
        return sb.toString();
    }

    public String[] selectionArgs() {
        String[] args = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            // For "pdf" the pattern is "%.pdf", which matches any path ending in ".pdf".
            args[i] = "%." + extensions[i];
        }
        return args;
    }
}
