package unnamed;

import android.provider.MediaStore;

/** The kinds of files a file load looks for, each by its extensions. */
public enum FileType {
    DOC("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt"),
    DOCUMENT("doc", "docx", "html", "odt", "pdf", "ppt", "pptx", "rtf", "tga", "txt", "xlsx"),
    EBOOK("azw3", "fb2", "lit", "lrf", "mobi", "pdb", "pdf", "tcr"),
    FILE("7z", "bz2", "gz", "zip");

    public final String[] extensions;

    FileType(String... extensions) {
        this.extensions = extensions;
    }

    /** "_data LIKE ? OR _data LIKE ? ...", one test per extension. */
    public String selection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) sb.append(" OR ");
            sb.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
        }
        return sb.toString();
    }

    public String[] selectionArgs() {
        String[] args = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            args[i] = "%." + extensions[i];
        }
        return args;
    }
}
