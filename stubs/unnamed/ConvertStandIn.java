// Stand-in for the file conversion server ConvertFileActivity talks to, which can't be had: a small
// server on this machine that takes ConvertFile.php's multipart form (Target, File) and answers a Token,
// answers GetDownloadLink.php's {"Token"} with the Link, and serves the converted file there. Audio and
// video targets (video to audio too) are made with the machine's ffmpeg; TXT, HTML, RTF and the e-books
// FB2 and PDF from a text, HTML, RTF, FB2 or PDF file (PDF read and written with iText 5), and ZIP and GZ
// archives (of the file, or of what a ZIP or GZ upload holds), with the JDK; any other target is answered
// with an error.
// The "convert_server_url" setting (ConvertServer) points the app at it; main(port) starts one.
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConvertStandIn {
    private static final List<String> AUDIO = List.of("MP3", "M4R", "OGG", "WAV", "WMA", "AAC", "AIFF", "FLAC", "M4A", "MMF");
    private static final List<String> VIDEO = List.of("3GP", "3G2", "AVI", "FLV", "MKV", "MOV", "MP4", "MPG", "OGV", "WEBM", "WMV");
    /** The FictionBook 2 namespace. */
    private static final String FB2 = "http://www.gribuser.ru/xml/fictionbook/2.0";
    /** What ffmpeg needs beyond the file's extension to write these. */
    private static final Map<String, List<String>> FFMPEG_OPTIONS = Map.of("M4R", List.of("-f", "ipod"),
            "MMF", List.of("-ar", "44100", "-ac", "1"), "3GP", List.of("-c:v", "libx264", "-c:a", "aac"),
            "3G2", List.of("-c:v", "libx264", "-c:a", "aac"));

    public final HttpServer server;
    /** The converted files, by token. */
    public final Map<String, byte[]> converted = new ConcurrentHashMap<>();
    private final AtomicInteger tokens = new AtomicInteger();

    public ConvertStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.endsWith("/ConvertFile.php") && post) {
            Map<String, String> names = new HashMap<>();
            Map<String, byte[]> fields = form(exchange, names);
            String target = fields.containsKey("Target") ? new String(fields.get("Target"), StandardCharsets.UTF_8) : "";
            byte[] result = fields.containsKey("File") ? convert(target, names.getOrDefault("File", "upload"), fields.get("File")) : null;
            if (result == null) {
                reply(exchange, 422, "application/json", ("{\"Error\":\"cannot convert to " + target.replaceAll("[\"\\\\]", "") + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = "t" + tokens.incrementAndGet();
            converted.put(token, result);
            reply(exchange, 200, "application/json", ("{\"Token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/GetDownloadLink.php") && post) {
            Matcher token = Pattern.compile("\"Token\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (token.find() && converted.containsKey(token.group(1))) {
                reply(exchange, 200, "application/json", ("{\"Link\":\"" + url() + "files/" + token.group(1) + "\"}").getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "application/json", "{\"Error\":\"no such token\"}".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/files/") && converted.containsKey(path.substring(7))) {
            reply(exchange, 200, "application/octet-stream", converted.get(path.substring(7)));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The multipart/form-data fields of the request by name; the file names of file fields go into names. */
    private static Map<String, byte[]> form(HttpExchange exchange, Map<String, String> names) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return fields;
        }
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into the same bytes.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                fields.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                if (fileName.find()) {
                    names.put(name.group(1), new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    /** The file converted to the target format, or null where this server can't make it. */
    static byte[] convert(String target, String fileName, byte[] file) throws IOException {
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
        if (AUDIO.contains(target) || VIDEO.contains(target)) {
            return ffmpeg(target, extension, file);
        }
        if (target.equals("ZIP") || target.equals("GZ")) {
            Map<String, byte[]> entries = entries(fileName, extension, file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (target.equals("GZ")) {
                // A GZ holds one file: a ZIP of several goes in whole.
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(entries.size() == 1 ? entries.values().iterator().next() : file);
                }
                return out.toByteArray();
            }
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(entry.getKey()));
                    zip.write(entry.getValue());
                }
            }
            return out.toByteArray();
        }
        String text = text(extension, file);
        if (text == null) {
            return null;
        }
        if (target.equals("TXT")) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        if (target.equals("HTML")) {
            String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body><pre>" + escaped + "</pre></body></html>\n").getBytes(StandardCharsets.UTF_8);
        }
        if (target.equals("RTF")) {
            try {
                Document document = new DefaultStyledDocument();
                document.insertString(0, text, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                new RTFEditorKit().write(out, document, 0, document.getLength());
                return out.toByteArray();
            } catch (javax.swing.text.BadLocationException e) {
                throw new IOException(e);
            }
        }
        if (target.equals("FB2")) {
            return fictionBook(text);
        }
        if (target.equals("PDF")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            com.itextpdf.text.Document pdf = new com.itextpdf.text.Document();
            try {
                PdfWriter.getInstance(pdf, out);
                pdf.open();
                for (String line : text.split("\\R", -1)) {
                    pdf.add(new Paragraph(line.isEmpty() ? " " : line));
                }
                pdf.close();
            } catch (DocumentException e) {
                throw new IOException(e);
            }
            return out.toByteArray();
        }
        return null;
    }

    /** A plain FictionBook file holding the text, a paragraph a line. */
    private static byte[] fictionBook(String text) throws IOException {
        try {
            org.w3c.dom.Document book = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = (Element) book.appendChild(book.createElementNS(FB2, "FictionBook"));
            Element section = (Element) root.appendChild(book.createElementNS(FB2, "body")).appendChild(book.createElementNS(FB2, "section"));
            for (String line : text.split("\\R", -1)) {
                section.appendChild(book.createElementNS(FB2, line.isEmpty() ? "empty-line" : "p")).setTextContent(line);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(book), new StreamResult(out));
            return out.toByteArray();
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
    }

    /** The files a ZIP or GZ archive holds, by name; any other file is its one entry. */
    private static Map<String, byte[]> entries(String fileName, String extension, byte[] file) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (extension.equals("zip")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (!entry.isDirectory()) {
                        entries.put(entry.getName(), zip.readAllBytes());
                    }
                }
            }
        } else if (extension.equals("gz")) {
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(file))) {
                entries.put(fileName.substring(0, fileName.length() - 3), gzip.readAllBytes());
            }
        } else {
            entries.put(fileName, file);
        }
        return entries;
    }

    /** The text of a text, HTML, RTF, FB2 or PDF file; null for other kinds. */
    private static String text(String extension, byte[] file) throws IOException {
        if (extension.equals("txt")) {
            return new String(file, StandardCharsets.UTF_8);
        }
        if (extension.equals("pdf")) {
            PdfReader reader = new PdfReader(file);
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(page > 1 ? "\n" : "").append(PdfTextExtractor.getTextFromPage(reader, page));
            }
            reader.close();
            return text.toString().trim();
        }
        if (extension.equals("fb2")) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                NodeList paragraphs = factory.newDocumentBuilder().parse(new ByteArrayInputStream(file)).getElementsByTagNameNS("*", "p");
                List<String> lines = new ArrayList<>();
                for (int i = 0; i < paragraphs.getLength(); i++) {
                    lines.add(paragraphs.item(i).getTextContent());
                }
                return String.join("\n", lines);
            } catch (ParserConfigurationException | SAXException e) {
                throw new IOException(e);
            }
        }
        EditorKit kit = extension.equals("html") || extension.equals("htm") ? new HTMLEditorKit() : extension.equals("rtf") ? new RTFEditorKit() : null;
        if (kit == null) {
            return null;
        }
        try {
            Document document = kit.createDefaultDocument();
            if (kit instanceof HTMLEditorKit) {
                kit.read(new StringReader(new String(file, StandardCharsets.UTF_8)), document, 0);
            } else {
                kit.read(new ByteArrayInputStream(file), document, 0);
            }
            return document.getText(0, document.getLength()).trim();
        } catch (javax.swing.text.BadLocationException e) {
            throw new IOException(e);
        }
    }

    /** Converts with the machine's ffmpeg; audio targets drop the picture. Null when ffmpeg fails. */
    private static byte[] ffmpeg(String target, String extension, byte[] file) throws IOException {
        File in = File.createTempFile("upload", "." + extension);
        File out = File.createTempFile("converted", "." + target.toLowerCase());
        try {
            Files.write(in.toPath(), file);
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error", "-i", in.getPath()));
            if (AUDIO.contains(target)) {
                command.add("-vn");
            }
            command.addAll(FFMPEG_OPTIONS.getOrDefault(target, List.of()));
            command.add(out.getPath());
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getInputStream().transferTo(System.err);
            return process.waitFor() == 0 ? Files.readAllBytes(out.toPath()) : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            in.delete();
            out.delete();
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConvertStandIn standIn = new ConvertStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + standIn.url() + "api/ (ConvertFile.php, GetDownloadLink.php)");
    }
}
