package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Locale;

public class ByteUtil2
{
    public static FloatKeyframeAnimation parseFloatAnimation(JsonReader2 reader, ParseContext context, boolean useDisplayScale)
    {
        // A scale of 1 leaves keyframe values unscaled.
        float scale = useDisplayScale ? DisplayScale.current() : 1;
        return new FloatKeyframeAnimation(PagedListLoader.load(reader, context, scale, TextStyles.DEFAULT));
    }

    public static float measureTextWidth(FontMetrics fallbackMetrics, FontFace fontFace, String text, String fontFamily, float fontSize, int style)
    {
        if (text.equals(null))
            return 0;
        // An empty string measures as 0 without resolving any font.
        if (text.equals(""))
            return 0;

        try
        {
            FontFace resolvedFontFace;
            if (fontFace != null)
            {
                resolvedFontFace = fontFace;
            }
            else
            {
                FontEngine fontEngine = (FontEngine) FontEngineProvider.getInstance();
                FontCache fontCache = fontEngine.cache();
                resolvedFontFace = fontCache.findFace(fontFamily, style, false);
            }
            return resolvedFontFace.measure(text, fontSize);
        }
        catch (Exception ignored)
        {
            // Fall back to AWT font metrics when the font face cannot be resolved or measured
            FontMetrics metrics = fallbackMetrics;
            if (metrics == null)
            {
                Font font2 = new Font2(fontFamily, fontSize, style).font;
                // A 1x1 image exists only to obtain a Graphics2D for font metrics when no fallback
                // metrics are given.
                Graphics2D graphics = (Graphics2D) new BufferedImage(1, 1, 1).getGraphics();
                metrics = graphics.getFontMetrics(font2);
            }
            return metrics.stringWidth(text);
        }
    }

    public static void writeRelationships(PackageContainer container, UrlRegistry registry, String ownerPath, boolean bom)
    {
        int lastSlashIndex = ownerPath.lastIndexOf('/');
        // For "/word/document.xml" this gives dirPart "/word/" and fileNamePart "document.xml", so
        // the part becomes "/word/_rels/document.xml.rels". A path without '/' gives an empty
        // dirPart and "/_rels/<name>.rels".
        String dirPart = ownerPath.substring(0, lastSlashIndex + 0 + 1);
        String fileNamePart = ownerPath.substring(lastSlashIndex + 1);
        StringBuilder sb = new StringBuilder();
        String prefix = dirPart.startsWith("/") ? "" : "/";
        MathStringHelpers.appendFourStrings(sb, prefix, dirPart, "_rels/", fileNamePart);
        String relPath = asString(sb.append(".rels"));
        PackagePart part = new PackagePart(relPath, "application/vnd.openxmlformats-package.relationships+xml");
        XmlWriter writer = new XmlWriter(part.outputStream, bom);
        writer.writer.writeStartDocument(true);
        writer.writer.writeStartElement(null, "Relationships");
        writer.writer.writeAttribute("xmlns", writer.stripInvalidChars("http://schemas.openxmlformats.org/package/2006/relationships"));
        Iterator iterator = ((Iterable) registry).iterator();
        while (iterator.hasNext())
        {
            Relationship rel = (Relationship) iterator.next();
            writer.writer.writeStartElement(null, "Relationship");
            String id = rel.id;
            String sanitizedId = writer.stripInvalidChars(id);
            writer.writer.writeAttribute("Id", sanitizedId);
            String type = rel.type;
            String sanitizedType = writer.stripInvalidChars(type);
            writer.writer.writeAttribute("Type", sanitizedType);
            String target = rel.target;
            String sanitizedTarget = writer.stripInvalidChars(target);
            writer.writer.writeAttribute("Target", sanitizedTarget);
            // TargetMode is written only for external targets; internal ones leave the attribute
            // out.
            if (rel.external)
            {
                String externalMode = writer.stripInvalidChars("External");
                writer.writer.writeAttribute("TargetMode", externalMode);
            }
            writer.writer.writeEndElement();
        }
        // The writer is closed before the part is registered, so the part is added with its
        // relationships already written.
        writer.close();
        container.partWriter.addPart(part);
    }

    public static SizeValue parseSizeValue(JsonReader2 reader, ParseContext context)
    {
        return new SizeValue(PagedListLoader.load(reader, context, DisplayScale.current(), TextAlignments.DEFAULT));
    }

    public static Rect2 copyRect(Rect2 source)
    {
        // Returns a separate instance, so changes to the copy do not affect the source.
        return new Rect2(source.left, source.top, source.right, source.bottom);
    }

    public static void copyStream(ByteStream srcStream, ByteStream destStream)
    {
        try
        {
            if (srcStream == null)
                throw new IllegalArgumentException("srcStream");

            byte[] buffer = new byte[4096];
            int bytesRead;
            // The loop stops on the first read that returns 0 or less, not only at -1.
            while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0)
                destStream.write(buffer, 0, bytesRead);
        }
        catch (Exception exception)
        {
            // Every failure is wrapped here, including the argument check above and a null
            // destStream.
            throw new BiffException(18, "Failed to copy stream", exception);
        }
    }

    public static void writeImageBrush(XmlWriter writer, ResourceManager resourceManager, byte[] imageBytes, Rect3 bounds, int tileMode, Transform transform)
    {
        // Images are deduplicated by the MD5 of the stored bytes. A repeated image reuses the
        // existing resource and name, but the relationship below is still added on every call.
        byte[] storedBytes = resourceManager.store(imageBytes);
        ColorBytes key = new ColorBytes(md5(storedBytes));
        int keyHash = key.hashCode();
        ImageResource imageResource = (ImageResource) resourceManager.images.get(keyHash);
        if (imageResource == null)
        {
            String newName = resourceManager.buildName(storedBytes);
            ImageInfo2 info = ImageUtils.detectFormat(storedBytes);
            imageResource = new ImageResource(newName, info, storedBytes);
            resourceManager.images.put(keyHash, imageResource);
        }

        resourceManager.relations.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/required-resource", imageResource.path, false);
        writer.writer.writeStartElement(null, "ImageBrush");

        String imageSource = imageResource.path;
        writer.writer.writeAttribute("ImageSource", writer.stripInvalidChars(imageSource));

        ImageInfo2 imgInfo = imageResource.info;
        StringBuilder viewboxSb = new StringBuilder();
        viewboxSb.append(0).append(',').append(0).append(',')
                 .append(toXpsUnits(imgInfo.width())).append(',')
                 .append(toXpsUnits(imgInfo.height()));
        String viewboxStr = asString(viewboxSb);
        writer.writer.writeAttribute("Viewbox", writer.stripInvalidChars(viewboxStr));

        StringBuilder viewportSb = new StringBuilder();
        viewportSb.append(NumberFormat2.formatFloat(bounds.left)).append(',')
                  .append(NumberFormat2.formatFloat(bounds.top)).append(',');
        float width = bounds.width;
        // A bounds size of zero or less falls back to the image's own size. The Viewbox above uses
        // the image size converted to XPS units instead.
        float vpWidth = (width > 0.0F) ? width : (float) imgInfo.width();
        viewportSb.append(NumberFormat2.formatFloat(vpWidth)).append(',');
        float height = bounds.height;
        float vpHeight = (height > 0.0F) ? height : (float) imgInfo.height();
        String viewportStr = asString(viewportSb.append(NumberFormat2.formatFloat(vpHeight)));
        writer.writer.writeAttribute("Viewport", writer.stripInvalidChars(viewportStr));

        writer.writer.writeAttribute("ViewboxUnits", writer.stripInvalidChars("Absolute"));
        writer.writer.writeAttribute("ViewportUnits", writer.stripInvalidChars("Absolute"));

        if (transform != null) {
            Transform matrix = transform.getMatrix();
            String transformStr = matrixToString(matrix);
            writer.writer.writeAttribute("Transform", writer.stripInvalidChars(transformStr));
        }

        String tileModeStr;
        // Only 0 to 3 map to a tiling mode; any other value writes "None".
        switch (tileMode) {
            case 0:
                tileModeStr = "Tile"; break;
            case 1:
                tileModeStr = "FlipX"; break;
            case 2:
                tileModeStr = "FlipY"; break;
            case 3:
                tileModeStr = "FlipXY"; break;
            default:
                tileModeStr = "None"; break;
        }
        writer.writer.writeAttribute("TileMode", writer.stripInvalidChars(tileModeStr));
        writer.writer.writeEndElement();
    }

    public static String toXpsUnits(double points)
    {
        // Converts points (1/72 inch) to 1/96 inch units, e.g. 612 points becomes 816.
        double xpsUnits = (points * 96.0 / 72.0);
        return NumberFormat2.formatDouble(xpsUnits, 9);
    }

    public static void writePageMediaSize(XmlWriter writer, Size size, boolean isPageScope)
    {
        writePrintTicketHeader(writer);
        // Landscape is detected only when width strictly exceeds height. The sizes are then
        // swapped, so the media width and height written below are always in portrait order.
        boolean isLandscape = size.width > size.height;
        double actualWidth = isLandscape ? size.height : size.width;
        double actualHeight = isLandscape ? size.width : size.height;
        int widthPixels = toPixels(actualWidth);
        int heightPixels = toPixels(actualHeight);
        String pageMediaSizeFeature = "psk:PageMediaSize";
        writeFeature(writer, pageMediaSizeFeature);
        // Either orientation within the tolerance counts as a match. The first match in the key
        // set's iteration order wins, and a size that matches nothing is written as a custom media
        // size.
        Iterator sizeIterator = PaperSizes.sizes.keySet().iterator();
        String optionName;
        while (true) {
            if (!sizeIterator.hasNext()) {
                optionName = "psk:CustomMediaSize";
                break;
            }
            Object key = sizeIterator.next();
            Size candidate = (Size) PaperSizes.sizes.get(key);
            double tolerance = PaperSizes.tolerance;
            boolean matchPortrait = Math.abs(candidate.width - size.width) <= tolerance && Math.abs(candidate.height - size.height) <= tolerance;
            boolean matchLandscape = Math.abs(candidate.width - size.height) <= tolerance && Math.abs(candidate.height - size.width) <= tolerance;
            if (matchPortrait || matchLandscape) {
                optionName = (String) key;
                break;
            }
        }
        writeOptionElement(writer, optionName);
        writer.writer.writeStartElement(null, "psf:ScoredProperty");
        String mediaSizeWidthProp = "psk:MediaSizeWidth";
        writer.writer.writeAttribute("name", writer.stripInvalidChars(mediaSizeWidthProp));
        String widthStr = Integer.toString(widthPixels);
        writeValueElement(writer, "xsd:integer", widthStr);
        writer.writer.writeEndElement();
        writer.writer.writeStartElement(null, "psf:ScoredProperty");
        String mediaSizeHeightProp = "psk:MediaSizeHeight";
        writer.writer.writeAttribute("name", writer.stripInvalidChars(mediaSizeHeightProp));
        String heightStr = Integer.toString(heightPixels);
        writeValueElement(writer, "xsd:integer", heightStr);
        writer.writer.writeEndElement();
        // writeFeature leaves psf:Feature open, so every feature written in this method must be
        // closed here by the caller.
        writer.writer.writeEndElement();
        writer.writer.writeEndElement();
        String orientationFeature = "psk:PageOrientation";
        writeFeature(writer, orientationFeature);
        String orientationOption = isLandscape ? "psk:Landscape" : "psk:Portrait";
        writeOptionElement(writer, orientationOption);
        writer.writer.writeEndElement();
        writer.writer.writeEndElement();
        String inputBinFeature = isPageScope ? "psk:PageInputBin" : "psk:JobInputBin";
        writeFeature(writer, inputBinFeature);
        String autoSelectOption = "psk:AutoSelect";
        writeOptionElement(writer, autoSelectOption);
        writer.writer.writeEndElement();
        writer.writer.writeEndElement();
        writer.close();
    }

    public static Locale lcidToLocale(short languageId)
    {
        String localeName = CanvasUtil.findLocaleName(languageId);
        if (localeName == null)
        {
            // Fall back to progressively narrower language ids
            if (CanvasUtil.findLocaleName(languageId) == null)
            {
                // Masking keeps only the low bits, so each retry asks for a broader id, e.g.
                // 0x1409 becomes 0x409 with 0xFFF or 0x7FF, then 0x09 with 0xFF. If nothing
                // matches, the id becomes 0 and the default locale is returned.
                short primaryLangId = (short) (languageId & 0xFFF);
                if (CanvasUtil.findLocaleName(primaryLangId) == null)
                {
                    primaryLangId = (short) (languageId & 0x7FF);
                    if (CanvasUtil.findLocaleName(primaryLangId) == null)
                    {
                        languageId &= 0xFF;
                        if (CanvasUtil.findLocaleName(languageId) == null)
                        {
                            languageId = 0;
                        }
                    }
                    else
                    {
                        languageId = primaryLangId;
                    }
                }
                else
                {
                    languageId = primaryLangId;
                }
            }
            if (languageId == 0)
                return SystemEnvironment.defaultLocale;
            localeName = CanvasUtil.findLocaleName(languageId);
            if (localeName == null)
                return SystemEnvironment.defaultLocale;
        }

        // Two parts map to language and country. Three parts use the last part as the country and
        // the middle one as the variant, e.g. "sr-Latn-RS" gives Locale("sr", "RS", "Latn"). Any
        // other count passes the whole name as the language.
        String[] tags = localeName.split("-");
        switch (tags.length)
        {
            case 2:
                return new Locale(tags[0], tags[1]);
            case 3:
                return new Locale(tags[0], tags[2], tags[1]);
        }
        return new Locale(localeName);
    }

    public static Drawable getThemeDrawable(Context context, @AttrRes int attr)
    {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{ attr });
        Drawable drawable;
        try
        {
            // The drawable is read before recycle, because the TypedArray must not be used after
            // it goes back to the pool. The finally block recycles it even when getDrawable
            // throws.
            drawable = typedArray.getDrawable(0);
        }
        finally
        {
            typedArray.recycle();
        }
        return drawable;
    }

    public static void writeFeature(XmlWriter writer, String name)
    {
        writer.writer.writeStartElement(null, "psf:Feature");
        ByteWriter byteWriter = writer.writer;
        String value = writer.stripInvalidChars(name);
        byteWriter.writeAttribute("name", value);
    }

    public static Alignment getThemeAlignment(Context context, @AttrRes int attr, Alignment defaultAlignment)
    {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try
        {
            int defaultIndex = 0;
            // Ordinals above 2 fall back to index 0. The result is always START, CENTER or END,
            // even if the default given was another constant.
            switch (defaultAlignment.ordinal())
            {
                case 1:
                    defaultIndex = 1;
                    break;
                case 2:
                    defaultIndex = 2;
                    break;
                case 0:
                default:
                    defaultIndex = 0;
                    break;
            }
            int value = typedArray.getInt(0, defaultIndex);
            // Any theme value other than 1 or 2 resolves to START.
            switch (value)
            {
                case 1:
                    defaultAlignment = Alignment.CENTER;
                    break;
                case 2:
                    defaultAlignment = Alignment.END;
                    break;
                case 0:
                default:
                    defaultAlignment = Alignment.START;
                    break;
            }
        }
        finally
        {
            typedArray.recycle();
        }
        return defaultAlignment;
    }

    public static int parseInteger(String input, NumberParseOptions options)
    {
        try
        {
            String trimmed = input.trim();
            int result;
            if (options.integerOnly)
            {
                // In this branch a malformed number throws NumberFormatException straight from
                // parseInt, and it is not wrapped with the message below.
                result = Integer.parseInt(trimmed);
            }
            else
            {
                NumberFormat numberFormat = NumberFormat.getInstance(options.locale);
                // NumberFormat.parse stops at the first character it cannot use, so "12abc" yields
                // 12. intValue wraps values outside the int range.
                Long parsedNumber = (Long) numberFormat.parse(trimmed);
                result = parsedNumber.intValue();
            }
            return result;
        }
        catch (ParseException ex)
        {
            String message = MathStringHelpers.concatThreeStrings("Failed to parse string[]", input, " into a number");
            throw new NumberFormatException(message);
        }
    }

    public static void writeDateProperty(XmlWriter writer, String name, CalendarDate date)
    {
        // Years of 1 or less are treated as unset, and the element is omitted entirely.
        if (date.getYear() > 1)
        {
            String elementName = "dcterms:" + name;
            writer.writeStartElement(elementName);
            ByteWriter byteWriter = writer.writer;
            String typeValue = writer.stripInvalidChars("dcterms:W3CDTF");
            byteWriter.writeAttribute("xsi:type", typeValue);
            String dateText = NumberFormat2.formatDate(date);
            writer.writeText(dateText);
            writer.writer.writeEndElement();
        }
    }
}
