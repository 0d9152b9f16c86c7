// Stand-in for the outside text-recognition engine's recognizer: hands the image to the tesseract command.
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Recognizer {
    public final Client client;
    /** tesseract's language code; null for its default. */
    public final String language;

    public Recognizer(Client client, String language) {
        this.client = client;
        this.language = language;
    }

    /** The text blocks (paragraphs) of the image in reading order, keyed 0, 1, ... */
    public SparseArray<TextBlock> recognize(ImageInput input) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png", client.context.getCacheDir());
            try (OutputStream out = new FileOutputStream(png)) {
                input.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> command = new ArrayList<>();
            command.add(client.getEngine().getPath());
            command.add(png.getPath());
            command.add("stdout");
            if (language != null) {
                command.add("-l");
                command.add(language);
            }
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            if (process.waitFor() != 0) {
                throw new IllegalStateException("tesseract failed on " + png);
            }
            // tesseract ends a page with a form feed and parts paragraphs with blank lines
            for (String paragraph : new String(text.toByteArray(), StandardCharsets.UTF_8).split("\\n\\s*\\n|\\f")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.put(blocks.size(), new TextBlock(paragraph.trim()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return blocks;
    }
}
