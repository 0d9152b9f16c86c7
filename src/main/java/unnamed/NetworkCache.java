package unnamed;

import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache for files downloaded over the network, kept in the app's cache directory.
 */
public class NetworkCache {

    public final Context appContext;

    /**
     * Constructor.
     *
     * @param context context whose application context is used
     */
    public NetworkCache(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Build the cache file name.
     *
     * @param url network url referencing a cached file
     * @param fileType type whose suffix ends the name
     * @param cleanUrl whether to build the temporary file name
     * @return file name
     */
    public static String buildCacheFileName(String url, FileExtension fileType, boolean cleanUrl) {

        StringBuilder entryName = MathStringHelpers.newBuilderWithString("lottie_cache_").append(url.replaceAll("\\W+", ""));
        String string = ".temp";
        String postfix;
        // With cleanUrl the name gets ".temp" before the type suffix. fileType must not be null in
        // either branch.
        if (cleanUrl) {
            if (fileType == null) {
                throw null;
            }
            postfix = MathStringHelpers.newBuilderWithString(string).append(fileType.extension).toString();
        } else {
            postfix = fileType.extension;
        }
        entryName.append(postfix);
        return entryName.toString();
    }

    /**
     * Get the network cache directory.
     *
     * @return file
     */
    public final File getNetworkCacheDir() {

        File lottie_network_cache = new File(appContext.getCacheDir(), "lottie_network_cache");

        // A plain file with this name is deleted so the directory can be created in its place.
        if (lottie_network_cache.isFile()) {
            lottie_network_cache.delete();
        }
        if (!lottie_network_cache.exists()) {
            lottie_network_cache.mkdirs();
        }
        return lottie_network_cache;
    }

    /**
     * Write input stream to cache.
     *
     * @param url network url
     * @param inputStream input stream
     * @param fileType file type
     * @return file
     * @throws IOException exception
     */
    public File writeToCache(String url, InputStream inputStream, FileExtension fileType) throws IOException {

        // Always writes to the ".temp" name, replacing any file already there.
        String cacheFileName = buildCacheFileName(url, fileType, true);
        File file = new File(getNetworkCacheDir(), cacheFileName);

        // inputStream is closed in every case, even if opening the output fails, so callers must
        // not reuse it. A failure during the copy can leave a partly written file.
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }
}
