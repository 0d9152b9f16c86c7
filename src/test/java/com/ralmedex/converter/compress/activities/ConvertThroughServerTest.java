package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipFile;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConvertStandIn;
import unnamed.TimeoutInputStream;

/** The server-side conversions (audio, video, documents ...) through the conversion server's stand-in: upload, token, link, download, preview. */
@RunWith(RobolectricTestRunner.class)
public class ConvertThroughServerTest {
    private ConvertStandIn server;
    private File appDir;

    @Before
    public void startServer() throws Exception {
        // Read before the server starts, so each test knows where saved conversions land.
        appDir = Flow.appFolder();
        server = new ConvertStandIn(0);
        setServer(server.url() + "api/");
    }

    @After
    public void stopServer() {
        // withTheServerStoppedTheConversionFails has already stopped the server when this runs, so
        // stop is called twice in that case.
        server.stop();
    }

    private static void setServer(String url) {
        // commit() writes synchronously, so the URL is stored before the next screen reads
        // preferences. apply() would write in the background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("convert_server_url", url).commit();
    }

    /** A mono 8 kHz 16-bit PCM WAV of a 440 Hz tone. */
    static byte[] wav(int samples) {
        // A 44-byte header, then 2 bytes per 16-bit sample, little-endian as WAV requires. For
        // example, 4000 samples give 8044 bytes, half a second at 8000 Hz.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, so 36 + 2n. The byte rate 16000 is 8000
        // samples times 2 bytes, with block align 2 and 16 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        // Sample i falls at i/8000 seconds. Amplitude 8000 stays well inside the short range of
        // plus or minus 32767.
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    private ConvertFileActivity startConverting(FilePickUpOutputActivity output) {
        output.findViewById(R.id.llStartConvert).performClick();
        // Returns the ConvertFileActivity that the start click launched.
        return Flow.next(output, ConvertFileActivity.class);
    }

    private static PreviewDialog savedAndPreviewed(ConvertFileActivity convert) {
        // A non-empty downloadUrl means the server answered with a link, so progress must then
        // read exactly 100%.
        Flow.waitFor(() -> !convert.downloadUrl.isEmpty());
        assertEquals("100%", convert.txtPercentage.getText().toString());
        convert.findViewById(R.id.imgSave).performClick();
        // Saving is expected to show the preview as a fragment tagged "dialog". The wait ends only
        // once it is attached.
        Flow.waitFor(() -> convert.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return (PreviewDialog) convert.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void aWavFromHomeConvertsToMp3IntoTheConvertFolderAndIsPreviewed() throws Exception {
        // The expected output names come from the name addMedia actually gave the file, so a
        // renamed copy still matches.
        String name = Flow.addMedia("Music", "tone.wav", wav(4000)).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(0, "MP3", AudioPickUpActivity.class, MyChildPhotoActivity.class));
        assertEquals("audio", savedAndPreviewed(convert).type);
        // The extension is swapped and the base name kept. For example, tone.wav is expected as
        // Convert/tone.mp3.
        assertEquals("mp3", probeFormat(new File(appDir, "Convert/" + name.replace(".wav", ".mp3"))));
    }

    @Test
    public void anHtmlDocumentConvertsToTextShownInThePreview() throws Exception {
        String name = Flow.addMedia("Documents", "report.html", "<html><body><p>Total 37.50</p></body></html>".getBytes()).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(3, "TXT", DocumentPickUpActivity.class, MyChildDocumentActivity.class));
        assertEquals("txt", savedAndPreviewed(convert).type);
        // Exact equality: the output must hold only the paragraph's text, with no markup and no
        // trailing newline.
        assertEquals("Total 37.50", new String(Files.readAllBytes(new File(appDir, "Convert/" + name.replace(".html", ".txt")).toPath())));
    }

    @Test
    public void aGzArchiveConvertsToAZipOfTheFileItHolds() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        // Closing the gzip stream inside try writes its trailer before toByteArray runs. Without
        // the close the archive would be cut short.
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("Total 37.50".getBytes());
        }
        String name = Flow.addMedia("Download", "notes.txt.gz", gz.toByteArray()).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(5, "ZIP", DocumentPickUpActivity.class, MyChildDocumentActivity.class));
        // No preview is checked here. The wait is on downloadedFilePath, which shows the file was
        // written.
        Flow.waitFor(() -> !convert.downloadUrl.isEmpty());
        convert.findViewById(R.id.imgSave).performClick();
        Flow.waitFor(() -> convert.downloadedFilePath != null);
        // The archive is named notes.zip, while its entry keeps notes.txt, the upload name with
        // only .gz removed.
        try (ZipFile zip = new ZipFile(new File(appDir, "Convert/notes.zip"))) {
            assertEquals("Total 37.50", new String(zip.getInputStream(zip.getEntry(name.replace(".gz", ""))).readAllBytes()));
        }
    }

    @Test
    public void aPdfBookConvertsToAFictionBookHoldingItsText() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        com.itextpdf.text.Document book = new com.itextpdf.text.Document();
        com.itextpdf.text.pdf.PdfWriter.getInstance(book, pdf);
        book.open();
        book.add(new com.itextpdf.text.Paragraph("Chapter One"));
        book.add(new com.itextpdf.text.Paragraph("It was a quiet night."));
        // close() finishes the PDF in the byte stream. Taking the bytes before it would give a
        // partial file.
        book.close();
        String name = Flow.addMedia("Documents", "story.pdf", pdf.toByteArray()).getName();
        ConvertFileActivity convert = startConverting(Flow.pick(4, "FB2", DocumentPickUpActivity.class, MyChildDocumentActivity.class));
        Flow.waitFor(() -> !convert.downloadUrl.isEmpty());
        convert.findViewById(R.id.imgSave).performClick();
        Flow.waitFor(() -> convert.downloadedFilePath != null);
        String fictionBook = new String(Files.readAllBytes(new File(appDir, "Convert/" + name.replace(".pdf", ".fb2")).toPath()));
        // The content is passed as the failure message, so a mismatch prints it. Each paragraph
        // must become its own p element.
        assertTrue(fictionBook, fictionBook.contains("<FictionBook") && fictionBook.contains("<p>Chapter One</p>") && fictionBook.contains("<p>It was a quiet night.</p>"));
    }

    @Test
    public void aVideoConvertsToAviAndItsSoundToMp3() throws Exception {
        String name = Flow.addMedia("Movies", "clip.mp4", CompressVideoTest.clip()).getName();
        assertEquals("video", savedAndPreviewed(startConverting(Flow.pick(1, "AVI", VideoPickUpActivity.class, MyChildPhotoActivity.class))).type);
        assertEquals("avi", probeFormat(new File(appDir, "Convert/" + name.replace(".mp4", ".avi"))));
        // The same uploaded clip is converted a second time, this time to MP3, so a second run
        // through the flow must also end with a preview.
        assertEquals("audio", savedAndPreviewed(startConverting(Flow.pick(6, "MP3", VideoPickUpActivity.class, MyChildPhotoActivity.class))).type);
        assertEquals("mp3", probeFormat(new File(appDir, "Convert/" + name.replace(".mp4", ".mp3"))));
    }

    private static String probeFormat(File file) throws Exception {
        // Only the container format name is printed: -v error hides other output and csv=p=0 drops
        // the key.
        return CompressVideoTest.run("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", file.getPath());
    }

    @Test
    public void aVideoTheServerCannotConvertShowsTheError() throws Exception {
        // 2048 zero bytes named as an MP4 hold no playable video, so the server must refuse them.
        // The checks then require no link and nothing recorded in server.converted.
        Flow.addMedia("Movies", "clip.mp4", new byte[2048]);
        ConvertFileActivity convert = startConverting(Flow.pick(1, "AVI", VideoPickUpActivity.class, MyChildPhotoActivity.class));
        Flow.waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(convert.downloadUrl.isEmpty());
        assertTrue(server.converted.isEmpty());
    }

    @Test
    public void withTheServerStoppedTheConversionFails() throws Exception {
        // Stopped before the upload starts, so the first request cannot connect.
        server.stop();
        Flow.addMedia("Music", "tone.wav", wav(4000));
        ConvertFileActivity convert = startConverting(Flow.pick(0, "MP3", AudioPickUpActivity.class, MyChildPhotoActivity.class));
        Flow.waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(convert.downloadUrl.isEmpty());
    }

    @Test
    public void backWhileUploadingStopsTheUpload() throws Exception {
        // A server that reads the upload slowly and would answer a token once it had it all.
        MockWebServer slow = new MockWebServer();
        // MockWebServer takes request-body throttling from peek(), so the upload is read at 64 KiB
        // every 50 ms, about 1.3 MB/s. The 16 MB WAV below would take over ten seconds.
        slow.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"Token\":\"t1\"}");
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().throttleBody(64 * 1024, 50, TimeUnit.MILLISECONDS);
            }
        });
        // Bound to loopback on port 0, so the system picks a free port.
        slow.start(java.net.InetAddress.getLoopbackAddress(), 0);
        setServer(slow.url("/api/").toString());
        Flow.addMedia("Music", "long.wav", wav(8_000_000));
        ConvertFileActivity convert = startConverting(Flow.pick(0, "AIFF", AudioPickUpActivity.class, MyChildPhotoActivity.class));
        // The pattern matches 1% to 99% only, so the wait ends mid-upload: not before the first
        // progress and not at 100%.
        Flow.waitFor(() -> convert.txtPercentage.getText().toString().matches("[1-9][0-9]?%"));
        convert.onBackPressed();
        Flow.waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        // Progress still below 100% after the failure shows the upload stopped rather than
        // finished.
        assertTrue(convert.txtPercentage.getText().toString().matches("[1-9][0-9]?%"));
        slow.shutdown();
    }

    @Test
    public void aSocketReadThatTimesOutThroughTheLimitedStreamThrowsTheTimeout() throws Exception {
        // The listener never accepts or writes, yet the connect succeeds through the backlog.
        // Reads therefore block until the socket timeout.
        try (ServerSocket listener = new ServerSocket(0); Socket socket = new Socket(listener.getInetAddress(), listener.getLocalPort())) {
            socket.setSoTimeout(50);
            TimeoutInputStream in = new TimeoutInputStream(socket.getInputStream(), 8192, 100);
            // With a 50 ms socket timeout and a 100-byte limit, the stream must pass on the
            // SocketTimeoutException, not end the read with -1.
            assertThrows(SocketTimeoutException.class, () -> in.read(new byte[10], 0, 10));
        }
    }

    @Test
    public void aLimitedStreamMarkedAfterItsBufferRefilledEndsAtItsLimitAfterReset() throws Exception {
        // 20 bytes, of which the stream may give 10, through a 4-byte buffer: the mark falls after 6 bytes, at buffer index 2
        TimeoutInputStream in = new TimeoutInputStream(new ByteArrayInputStream(new byte[20]), 4, 10);
        byte[] buffer = new byte[20];
        // Trace: the first read fills the 4-byte buffer and returns 3, and the second refills it
        // and returns 3 more. Position 6 is then index 2 of the current buffer.
        assertEquals(3, in.read(buffer, 0, 3));
        assertEquals(3, in.read(buffer, 0, 3));
        in.mark(20);
        assertEquals(2, in.read(buffer, 0, 2));
        // Reset returns to position 6. The limit of 10 leaves 4 bytes (6 to 9), then end of
        // stream, even though the source holds 20.
        in.reset();
        assertEquals(4, in.read(buffer, 0, 20));
        assertEquals(-1, in.read(buffer, 0, 20));
    }
}
