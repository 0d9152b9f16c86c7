package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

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
    /** The files the test server converted, by token. */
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
                    byte[] converted = file == null ? null : convert(target, file);
                    if (converted == null) {
                        return new MockResponse().setResponseCode(422).setBody("{\"Error\":\"cannot convert to " + target + "\"}");
                    }
                    String token = "t" + tokens.incrementAndGet();
                    uploads.put(token, converted);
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

    /** The conversions this server makes: audio to AIFF and HTML to plain text with the JDK, video to AVI or MP3 with the machine's ffmpeg; null for the rest. */
    static byte[] convert(String target, byte[] file) throws Exception {
        if (target.equals("AVI") || target.equals("MP3")) {
            File in = File.createTempFile("upload", ".bin");
            File out = File.createTempFile("converted", "." + target.toLowerCase());
            Files.write(in.toPath(), file);
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", in.getPath(), out.getPath()).redirectErrorStream(true).start();
            ffmpeg.getInputStream().readAllBytes();
            return ffmpeg.waitFor() == 0 ? Files.readAllBytes(out.toPath()) : null;
        }
        if (target.equals("AIFF")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AudioSystem.write(AudioSystem.getAudioInputStream(new ByteArrayInputStream(file)), AudioFileFormat.Type.AIFF, out);
            return out.toByteArray();
        }
        if (target.equals("TXT")) {
            return new String(file, StandardCharsets.UTF_8).replaceAll("<[^>]*>", "").trim().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    @Before
    public void startServer() throws Exception {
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

    /** A mono 8 kHz 16-bit PCM WAV of a 440 Hz tone. */
    static byte[] wav(int samples) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    private ConvertFileActivity startConverting(FilePickUpOutputActivity output) {
        output.findViewById(R.id.llStartConvert).performClick();
        return Flow.next(output, ConvertFileActivity.class);
    }

    private static PreviewDialog savedAndPreviewed(ConvertFileActivity convert) {
        Flow.waitFor(() -> !convert.downloadUrl.isEmpty());
        assertEquals("100%", convert.txtPercentage.getText().toString());
        convert.findViewById(R.id.imgSave).performClick();
        Flow.waitFor(() -> convert.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return (PreviewDialog) convert.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void aWavFromHomeConvertsToAiffIntoTheConvertFolderAndIsPreviewed() throws Exception {
        String name = Flow.addMedia("Music", "tone.wav", wav(4000)).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(0, "AIFF", AudioPickUpActivity.class, MyChildPhotoActivity.class));
        assertEquals("audio", savedAndPreviewed(convert).type);

        File result = new File(appDir, "Convert/" + name.replace(".wav", ".aiff"));
        AudioInputStream aiff = AudioSystem.getAudioInputStream(result);
        assertEquals(AudioFileFormat.Type.AIFF, AudioSystem.getAudioFileFormat(result).getType());
        assertEquals(4000, aiff.getFrameLength());
    }

    @Test
    public void anHtmlDocumentConvertsToTextShownInThePreview() throws Exception {
        String name = Flow.addMedia("Documents", "report.html", "<html><body><p>Total 37.50</p></body></html>".getBytes()).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(3, "TXT", DocumentPickUpActivity.class, MyChildDocumentActivity.class));
        assertEquals("txt", savedAndPreviewed(convert).type);
        assertEquals("Total 37.50", new String(Files.readAllBytes(new File(appDir, "Convert/" + name.replace(".html", ".txt")).toPath())));
    }

    @Test
    public void aVideoConvertsToAviAndItsSoundToMp3() throws Exception {
        String name = Flow.addMedia("Movies", "clip.mp4", CompressVideoTest.clip()).getName();
        assertEquals("video", savedAndPreviewed(startConverting(Flow.pick(1, "AVI", VideoPickUpActivity.class, MyChildPhotoActivity.class))).type);
        assertEquals("avi", probeFormat(new File(appDir, "Convert/" + name.replace(".mp4", ".avi"))));
        assertEquals("audio", savedAndPreviewed(startConverting(Flow.pick(6, "MP3", VideoPickUpActivity.class, MyChildPhotoActivity.class))).type);
        assertEquals("mp3", probeFormat(new File(appDir, "Convert/" + name.replace(".mp4", ".mp3"))));
    }

    private static String probeFormat(File file) throws Exception {
        return CompressVideoTest.run("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", file.getPath());
    }

    @Test
    public void aVideoTheServerCannotConvertShowsTheError() throws Exception {
        Flow.addMedia("Movies", "clip.mp4", new byte[2048]);
        ConvertFileActivity convert = startConverting(Flow.pick(1, "AVI", VideoPickUpActivity.class, MyChildPhotoActivity.class));
        Flow.waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(convert.downloadUrl.isEmpty());
        assertTrue(uploads.isEmpty());
    }

    @Test
    public void backWhileUploadingStopsTheUpload() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return api.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().throttleBody(64 * 1024, 50, TimeUnit.MILLISECONDS);
            }
        });
        Flow.addMedia("Music", "long.wav", wav(8_000_000));
        ConvertFileActivity convert = startConverting(Flow.pick(0, "AIFF", AudioPickUpActivity.class, MyChildPhotoActivity.class));
        Flow.waitFor(() -> convert.txtPercentage.getText().toString().matches("[1-9][0-9]?%"));
        convert.onBackPressed();
        Flow.waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(convert.txtPercentage.getText().toString().matches("[1-9][0-9]?%"));
        assertTrue(uploads.isEmpty());
    }
}
