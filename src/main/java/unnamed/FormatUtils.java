package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Detects file format codes from names, package contents and storages. */
public class FormatUtils
{
	private static final String[][] EXTENSIONS = {
		{".csv", "1"}, {".txt", "11"}, {".tsv", "11"}, {".xls", "5"}, {".xlt", "5"}, {".xlsx", "6"}, {".xlsm", "7"},
		{".xltx", "8"}, {".xltm", "9"}, {".xlam", "10"}, {".htm", "12"}, {".html", "12"}, {".ods", "14"},
		{".xml", "15"}, {".xlsb", "16"}, {".numbers", "56"}};

	private static final String[][] MAIN_TYPES = {
		{"spreadsheetml.sheet.main+xml", "6"}, {"ms-excel.sheet.macroEnabled.main+xml", "7"},
		{"spreadsheetml.template.main+xml", "8"}, {"ms-excel.template.macroEnabled.main+xml", "9"},
		{"ms-excel.addin.macroEnabled.main+xml", "10"}, {"ms-excel.sheet.binary.macroEnabled.main", "16"}};

	/** The format code of a file extension (with its dot), or def. */
	public static int detectFormatCode(String extension, int def) {
		String ext = extension.toLowerCase(Locale.ROOT);
		for (String[] e : EXTENSIONS) {
			if (e[0].equals(ext)) {
				return Integer.parseInt(e[1]);
			}
		}
		return def;
	}

	/**
	 * Recognises an OpenDocument spreadsheet by its mimetype entry or an Office Open XML
	 * workbook by the main part type in [Content_Types].xml, and sets the format code.
	 */
	public static boolean detectOdf(ZipArchive zip, FormatDetector detector) {
		FileEntry mime = zip.getEntry("mimetype");
		if (mime != null) {
			String type = new String(zip.getContent(mime), StandardCharsets.US_ASCII).trim();
			if (type.startsWith("application/vnd.oasis.opendocument.spreadsheet")) {
				detector.format = 14;
				return true;
			}
		}
		FileEntry types = zip.getEntry("[Content_Types].xml");
		if (types != null) {
			String xml = new String(zip.getContent(types), StandardCharsets.UTF_8);
			for (String[] t : MAIN_TYPES) {
				if (xml.contains(t[0])) {
					detector.format = Integer.parseInt(t[1]);
					return true;
				}
			}
		}
		return false;
	}

	/** The format of an embedded package stream (a zip), 255 when it is none of ours. */
	public static FormatDetector detectPackage(ByteOutput data) {
		FormatDetector detector = new FormatDetector();
		data.setPosition(0);
		try {
			detectOdf(new ZipArchive(data), detector);
		} catch (FormulaException e) {
			detector.format = 255;
		}
		data.setPosition(0);
		return detector;
	}

	/** The format of an embedded storage: 5 for a workbook, 33 for a mail message, else 255. */
	public static FormatDetector detectEmbedded(Object owner, Object settings, DirectoryNode dir) {
		FormatDetector detector = new FormatDetector();
		if (dir.getStream("Workbook") != null || dir.getStream("Book") != null) {
			detector.format = 5;
		} else if (dir.getEntry("MAPIMessage") != null || dir.getStream("__properties_version1.0") != null) {
			detector.format = 33;
		}
		return detector;
	}

	public static boolean isOfficeFormat(int format) {
		return format >= 6 && format <= 10 || format == 14 || format == 16;
	}

	public static boolean isOle10Native(DirectoryNode dir) {
		return dir.getStream("\u0001Ole10Native") != null;
	}
}
