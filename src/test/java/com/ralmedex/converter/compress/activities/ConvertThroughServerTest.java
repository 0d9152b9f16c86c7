package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The server-side conversions (audio, video, documents ...): upload, token, link, download, preview. */
@RunWith(RobolectricTestRunner.class)
public class ConvertThroughServerTest {
    private final MockWebServer server = new MockWebServer();
    /** What the test server was asked to convert, by token: the target format and the file's bytes. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger tokens = new AtomicInteger();
    private File appDir;

    /**
     * The conversion server's side of the two endpoints: ConvertFile.php takes the multipart form
     * (Target, File) and answers a Token, or 422 for a target it does not convert; GetDownloadLink.php
     * takes {"Token"} and answers the result's Link, which serves the file.
     */
    private final Dispatcher api = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                String path = request.getPath();
                if (path.equals("/api/ConvertFile.php")) {
                    String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
                    String target = null;
                    byte[] file = null;
                    try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
                        for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                            String disposition = part.headers().get("Content-Disposition");
                            if (disposition.contains("name=\"Target\"")) target = part.body().readUtf8();
                            if (disposition.contains("name=\"File\"")) file = part.body().readByteArray();
                        }
                    }
                    if (file == null || !"MP3 AVI TXT PDF ZIP".contains(target)) {
                        return new MockResponse().setResponseCode(422).setBody("{\"Error\":\"cannot convert to " + target + "\"}");
                    }
                    String token = "t" + tokens.incrementAndGet();
                    uploads.put(token, file);
                    return new MockResponse().setBody(new JSONObject().put("Token", token).toString());
                }
                if (path.equals("/api/GetDownloadLink.php")) {
                    String token = new JSONObject(request.getBody().readUtf8()).getString("Token");
                    return new MockResponse().setBody(new JSONObject().put("Link", server.url("/files/" + token)).toString());
                }
                if (path.startsWith("/files/") && uploads.containsKey(path.substring(7))) {
                    return new MockResponse().setBody(new Buffer().write(uploads.get(path.substring(7))));
                }
                return new MockResponse().setResponseCode(404);
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        }
    };

    @Before
    public void startServer() throws IOException {
        appDir = Flow.appFolder();
        server.setDispatcher(api);
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("convert_server_url", server.url("/api/").toString()).commit();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Home -> converter tile -> target format -> picker (folder, file) -> FilePickUpOutputActivity. */
    private FilePickUpOutputActivity pick(int tile, String format, Class<? extends android.app.Activity> picker) {
        NavigationDrawerActivity home = Flow.home();
        ConverterFragment converters = (ConverterFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        Flow.tapRow(converters.recyclerView, tile);
        FilePickUpActivity formats = Flow.next(home, FilePickUpActivity.class);
        Spinner spinner = formats.spSelectFormat;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(format)) spinner.setSelection(i);
        }
        formats.findViewById(R.id.llSelectFile).performClick();
        android.app.Activity folders = Flow.next(formats, picker);
        Flow.tapRow(folders.findViewById(R.id.imgFolderRecycler), 0);
        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        Flow.tapRow(files.recyclerView, 0);
        return Flow.next(files, FilePickUpOutputActivity.class);
    }

    /** A mono 8 kHz 16-bit PCM WAV of a 440 Hz tone. */
    static byte[] wav(int samples) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    @Test
    public void aWavFromHomeConvertsToMp3AndIsDownloadedIntoConvertAndPreviewed() throws Exception {
        byte[] wav = wav(4000);
        String name = Flow.addMedia("Music", "tone.wav", wav).getName();

        FilePickUpOutputActivity output = pick(0, "MP3", AudioPickUpActivity.class);
        output.findViewById(R.id.llStartConvert).performClick();
        ConvertFileActivity convert = Flow.next(output, ConvertFileActivity.class);
        Flow.waitFor(() -> !convert.downloadUrl.isEmpty());
        assertEquals("100%", convert.txtPercentage.getText().toString());

        convert.findViewById(R.id.imgSave).performClick();
        File result = new File(appDir, "Convert/" + name.replace(".wav", ".mp3"));
        Flow.waitFor(() -> convert.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertArrayEquals(wav, Files.readAllBytes(result.toPath()));
        assertEquals("audio", ((PreviewDialog) convert.getSupportFragmentManager().findFragmentByTag("dialog")).type);
    }
}
