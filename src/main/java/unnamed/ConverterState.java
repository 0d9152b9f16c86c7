package unnamed;

import java.util.ArrayList;

/**
 * The converter chosen on the Converter tab, read by the picker and converter screens: its name
 * (the screen title), its type number (0 audio, 1 video, 2 image, 3 documents, 4 ebook, 5 file,
 * 6 video to audio) and its target formats (index 0 is the "Select target format" prompt).
 */
public final class ConverterState {
    public static String converterName = "";
    public static int converterType;
    public static final ArrayList<String> targetFormats = new ArrayList<>();

    private ConverterState() {
    }
}
