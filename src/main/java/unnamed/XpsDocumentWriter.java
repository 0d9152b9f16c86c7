/*
 * Writes a rendered document as an XPS package by walking the render tree as a visitor. visitPage
 * opens a PageContent entry in the shared document XML and a new FixedPage part with its own
 * PageWriter. The element visitors then write Canvas, Glyphs and Path elements into that writer,
 * and visitPageEnd closes them, registers the page part and advances documentContext.pageNumber.
 * finish runs after the last page: it completes the document XML, adds the sequence, print ticket,
 * core-properties, font, image and relationship parts, then copies every part into the archive and
 * ends it. Apart from visitText, which only delegates, the visit methods write nothing while
 * currentPage, set by visitPage, is below startPage, and each begin visit must be matched by its
 * end visit because that is where the open element is closed.
 */
package unnamed;

import java.util.ArrayList;

import lombok.SneakyThrows;

/*
 * Exports the document to a standalone XPS file.
 */
public class XpsDocumentWriter extends RenderVisitor {

    /**
     * packageContext must exist before documentContext, because the document state is built on top
     * of it; output receives the finished archive only when finish runs.
     */
    public XpsDocumentWriter(FontFallback configuration, ByteStream output) {
        super(configuration);
        packageContext = new XpsPackageContext(output);
        documentContext = new DocumentState(packageContext);
    }

    /**
     * Starts at Integer.MAX_VALUE so the startPage gate passes until the first visitPage replaces
     * it with a real page index.
     */
    public int currentPage = Integer.MAX_VALUE; // the current page being rendered
    /**
     * Pages whose pageIndex is below this value produce no XML, parts or page numbers.
     */
    public int startPage = 0; // first page to emit

    public XpsPackageContext packageContext; // the package-level state
    public DocumentState documentContext; // the document-level state

    @Override
    @SneakyThrows
    public void finish() {
        // currentPage holds the index of the most recently visited page; when it is below
        // startPage, finish returns at once and no part, relationship or archive end is written.
        if (this.currentPage < this.startPage) {
            return;
        }


        // Write out the font restrictions
        DocumentState doc = this.documentContext;
        // The FixedDocument part is looked up by its fixed URI in the container's part map, and
        // the restricted-font relationships below are attached to it.
        PackagePart documentPart = (PackagePart) doc.container.parts.byUri.get("/Documents/1/FixedDocument.fdoc");
        for (Object key : doc.resources.fontEntries.keySet()) {
            FontEntry pair = (FontEntry) doc.resources.fontEntries.get(key);
            // Only faces flagged restricted get a relationship; the target is the map key, which
            // is the font part's URI, the same key used later to store the font bytes.
            if (pair.face.restricted) {
                documentPart.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/restricted-font", (String) key, false);
            }
        }

        // All PageContent entries were written by visitPageEnd, so the document XML can be
        // closed before its part is serialized.
        doc.xml.close();

        // Write the FixedSequence XML
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        XmlWriter xml = new XmlWriter(sequencePart.stream, false);
        xml.writer.writeStartDocument(true);
        // The sequence holds a single DocumentReference whose relative Source points at the one
        // FixedDocument under /Documents/1.
        xml.writer.writeStart((String) null, "FixedDocumentSequence");
        xml.writer.writeAttribute("xmlns", xml.stripInvalidChars("http://schemas.microsoft.com/xps/2005/06"));
        xml.writer.writeStart((String) null, "DocumentReference");
        xml.writer.writeAttribute("Source", xml.stripInvalidChars("Documents/1/FixedDocument.fdoc"));
        xml.writer.endElement();
        xml.close();
        // This root relationship is what marks the sequence part as the package's fixed
        // representation, so readers find the document through it.
        doc.container.rootRelationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false);

        // Write print ticket
        PackagePart pt = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        xml = new XmlWriter(pt.stream, true);
        // The job ticket uses doc.pageSize, which visitPage sets only on the page whose
        // number is 1.
        ByteUtil2.writePageMediaSize(xml, doc.pageSize, false);
        // The relationship is recorded now but written out later, when finish serializes the
        // relationship parts of every part that has entries.
        sequencePart.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/printticket", pt.uri, false);
        doc.container.parts.addPart(pt);
        doc.container.parts.addPart(sequencePart);

        // Write document properties
        PackagePart dp = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        xml = new XmlWriter(dp.stream, false);
        DocumentProperties props = doc.resources.properties;
        DateTimeValue printed = props.lastPrinted;
        DateTimeValue created = props.created;
        DateTimeValue modified = props.modified;

        // Write the core properties
        xml.writer.writeStartDocument(true);
        xml.writer.writeStart((String) null, "cp:coreProperties");
        xml.writer.writeAttribute("xmlns:cp", xml.stripInvalidChars("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"));
        xml.writer.writeAttribute("xmlns:dc", xml.stripInvalidChars("http://purl.org/dc/elements/1.1/"));
        xml.writer.writeAttribute("xmlns:dcterms", xml.stripInvalidChars("http://purl.org/dc/terms/"));
        xml.writer.writeAttribute("xmlns:dcmitype", xml.stripInvalidChars("http://purl.org/dc/dcmitype/"));
        xml.writer.writeAttribute("xmlns:xsi", xml.stripInvalidChars("http://www.w3.org/2001/XMLSchema-instance"));
        xml.writeElementIfNotEmpty("dc:title", null);
        xml.writeElementIfNotEmpty("dc:subject", null);
        xml.writeElementIfNotEmpty("dc:creator", null);
        xml.writeElementIfNotEmpty("cp:keywords", null);
        xml.writeElementIfNotEmpty("dc:description", null);
        xml.writeElementIfNotEmpty("cp:lastModifiedBy", null);
        xml.writeElement("cp:revision", null);
        // lastPrinted is written only when its year is above 1; a date in year 1 or earlier is
        // left out, while created and modified are written unconditionally below.
        if (printed.getYear() > 1) {
            xml.writeElement("cp:lastPrinted", NumberFormat2.formatDate(printed));
        }
        ByteUtil2.writeDateElement(xml, "created", created);
        ByteUtil2.writeDateElement(xml, "modified", modified);
        xml.writeElementIfNotEmpty("cp:category", null);
        xml.close();

        // The core-properties part is reached through a root relationship, like the sequence part.
        doc.container.rootRelationships.addRelationship("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
        doc.container.parts.addPart(dp);

        // Write out the resources
        ResourceManager mgr = doc.resources;

        // Fonts
        for (Object key : mgr.fontEntries.keySet()) {
            // Each font entry becomes one part stored at its map key; the bytes are produced by
            // FontEmbedder, and their first 32 bytes are then XORed with a key derived from that
            // URI.
            PackageParts container = mgr.container.parts;
            FontEntry entry = (FontEntry) mgr.fontEntries.get(key);
            String uri = (String) key;

            ByteArrayOutput output = new ByteArrayOutput(0);
            byte[] data;
            try {
                FontEmbedder embedder = new FontEmbedder();
                try {
                    // If this first call throws anything, embedding is retried once with only the
                    // last argument changed to true; an exception from the retry propagates out of
                    // finish, since SneakyThrows lets checked exceptions through.
                    embedder.embed(entry.face, entry.firstTable, entry.secondTable, output, true, false);
                } catch (Exception ex) {
                    embedder.embed(entry.face, entry.firstTable, entry.secondTable, output, true, true);
                }
                // The bytes are copied out before the finally block closes the in-memory output.
                data = ByteUtil2.toByteArray(output, false);
            } finally {
                output.close();
            }
            // Obfuscate the data
            String hash = SheetNames.hashName(uri);
            String guid = new GuidBytes(hash).format("N");
            byte[] guidData = new byte[16];
            // The formatted GUID is read two characters per byte as hex, so guidData[0] comes from
            // characters 0 and 1 and guidData[15] from characters 30 and 31.
            for (int i = 0; i < 16; i++) {
                String part1 = guid.substring(i * 2, i * 2 + 2);
                guidData[i] = (byte) NumberFormat2.parseHex(part1);
            }
            // Key bytes are applied in reverse and the 16-byte key is used twice: data[0] is XORed
            // with guidData[15], data[15] with guidData[0], data[16] again with guidData[15], and
            // data[31] with guidData[0]. The font data must therefore be at least 32 bytes long,
            // and all bytes from index 32 on are left unchanged.
            for (int i = 0; i < 32; i++) {
                int idx = i % 16;
                byte guidByte = guidData[16 - idx - 1];
                byte oldData = data[i];
                byte newData = (byte) (guidByte ^ oldData);
                data[i] = newData;
            }
            PackagePart part = new PackagePart(uri, "application/vnd.ms-package.obfuscated-opentype");
            part.stream.write(data, 0, data.length);
            container.addPart(part);
        }

        // Images
        for (Object key : mgr.images.keySet()) {
            ImageResource resource = (ImageResource) mgr.images.get(key);
            // The image type is detected from the raw bytes, not from the path; each recognised
            // code selects a content type, and any other code throws, which aborts finish before
            // the package is serialized.
            int format = ImageUtils.detectType(resource.data);
            String contentType;
            switch (format) {
                case 67:
                    contentType = "image/tiff";
                    break;
                case 5:
                    contentType = "image/jpeg";
                    break;
                case 6:
                    contentType = "image/png";
                    break;
                default:
                    throw new IllegalStateException("Unexpected image type.");
            }
            PackagePart part = new PackagePart(resource.path, contentType);
            part.stream.write(resource.data, 0, resource.data.length);
            mgr.container.parts.addPart(part);
        }

        // Root relationships and parts
        PackageContainer pkg = doc.container;
        // Root relationships are written with an empty source URI; part relationships follow,
        // using each part's own URI as source.
        ByteUtil2.writeRelationships(pkg, pkg.rootRelationships, "", false);
        // Parts that have at least one relationship are gathered first and written in a second
        // loop, so pkg.parts is not being iterated while writeRelationships runs.
        ArrayList<PackagePart> list = new ArrayList<PackagePart>();

        for (Object part : pkg.parts) {
            PackagePart pp = (PackagePart) part;
            if (pp.relationships.entries.count > 0) {
                list.add(pp);
            }
        }

        for (PackagePart part : list) {
            ByteUtil2.writeRelationships(pkg, part.relationships, part.uri, false);
        }

        PackageSerializer.serialize(doc.container, false);

        // Finalize the package

        PackageContainer c = this.packageContext;

        // Finalizes all parts
        PackageParts parts = c.parts;
        for (Object part : parts.entries) {
            PackagePart p = (PackagePart) part;
            // Each stream is rewound before being copied into the archive under its full path
            // without the leading slash. For example, "/Documents/1/Pages/3.fpage" is stored as
            // "Documents/1/Pages/3.fpage". The stream is then closed and set to null, so parts
            // cannot be written again after this.
            p.stream.seek(0L);
            parts.writer.write(p.uri.startsWith("/") ? p.uri.substring(1) : p.uri, p.stream);
            p.stream.close();
            p.stream = null;
        }

        // Close the ZIP archive
        ZipWriter zipWriter = c.zip;
        // The archive stream is flushed before finish() on the archive writes the archive's
        // closing data.
        zipWriter.archive.stream.flush();
        zipWriter.archive.finish();
    }

    /**
     * Opens a Canvas that stays open for the group's children; visitGroupEnd closes it, so every
     * call must be followed by exactly one visitGroupEnd.
     */
    @Override
    public void visitGroup(RenderGroup node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        //Canvas

        PageWriter writer = this.documentContext.pageWriter;
        writer.xml.writer.writeStart((String) null, "Canvas");

        if (node.link != null) {
            // The link is resolved to a URI by the page writer before being written as the Canvas
            // navigation target.
            writer.xml.writer.writeAttribute("FixedPage.NavigateUri", writer.xml.stripInvalidChars(writer.resolveLink(node.link)));
        }

        if (node.transform != null) {
            XmlWriter xml = writer.xml;
            xml.writer.writeAttribute("RenderTransform", xml.stripInvalidChars(ByteUtil2.matrixToString(node.transform)));
        }

        // If the first clip child starts beyond ±10,000,000 in either coordinate, the Canvas stays
        // open without a Clip attribute. visitGroupEnd still closes it.
        if (node.clip != null || false) {
            // Only the first child of the clip is tested; later children with huge coordinates
            // still go into the Clip data.
            if (node.clip != null) {
                if (node.clip.children.size() > 0) {
                    PathShape path = (PathShape) node.clip.children.get(0);
                    if (Math.abs(path.startPoint.x) > 10000000 || Math.abs(path.startPoint.y) > 10000000) {
                        return;
                    }
                }
            }

            SvgPathWriter svgWriter = new SvgPathWriter(null, true);
            // The whole clip group, not just its first child, is turned into one path string for
            // the Clip attribute.
            String clip = svgWriter.toPath(node.clip, true);
            writer.xml.writer.writeAttribute("Clip", writer.xml.stripInvalidChars(clip));
        }
    }

    @Override
    public void visitGlyphs(GlyphRun node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        PageWriter writer = this.documentContext.pageWriter;
        // Invalid XML characters are removed before the text is split into code points, so removed
        // characters never reach the glyph lookup.
        String text = writer.xml.stripInvalidChars(node.text);

        // find the font resource
        FontFinder finder = FontEngineProvider.getInstance();
        FontFace font = ((FontEngine) finder).findFace(node.style.family, node.style.style, false);
        ResourceManager resource = writer.resources;
        // entryFor returns the resource entry for this face, which holds the glyph lookup used to
        // filter the text.
        FontEntry entry = resource.entryFor(font);

        // build the glyphs indices string
        resource.glyphBuffer.setLength(0);
        GlyphEntry[] glyphs = GlyphMap.INSTANCE.split(text);
        for (int i = 0; i < glyphs.length; i++) {
            GlyphEntry glyph = glyphs[i];
            // Code points the font has no glyph for (a negative index) are dropped silently, so
            // the written UnicodeString can be shorter than node.text.
            if (entry.glyphIndexOf(glyph.codePoint) >= 0) {
                String gl1 = GlyphMap.INSTANCE.toText(glyph.codePoint);
                resource.glyphBuffer.append(gl1);
            }
        }

        String unicode = ByteUtil2.builderToString(resource.glyphBuffer);
        // An empty result writes no Glyphs element at all, and the font relationship below is not
        // added for this run.
        if (!ByteUtil2.isNotEmpty(unicode)) {
            // If there are no glyphs or they're not published in the font, skip the text
            return;
        }

        // In XPS a leading '{' in UnicodeString starts markup, so "{}" is prefixed as an escape:
        // "{ab" becomes "{}{ab".
        unicode = unicode.startsWith("{") ? javaCompatMethods.concat("{}", unicode) : unicode;
        writer.xml.writer.writeStart((String) null, "Glyphs");
        writer.xml.writer.writeAttribute("OriginX", writer.xml.stripInvalidChars(NumberFormat2.formatNumber(node.origin.x)));
        writer.xml.writer.writeAttribute("OriginY", writer.xml.stripInvalidChars(NumberFormat2.formatNumber(node.origin.y)));
        writer.xml.writer.writeAttribute("UnicodeString", writer.xml.stripInvalidChars(unicode));

        // The fill falls back from color to outlineColor, then to the default colour, skipping any
        // that are empty.
        Color2 fill = node.color;
        if (fill.empty) {
            fill = node.outlineColor;
            if (fill.empty) {
                fill = Color2.defaultColor();
            }
        }

        writer.xml.writer.writeAttribute("Fill", writer.xml.stripInvalidChars(ByteUtil2.toHexColor(fill)));
        writer.xml.writer.writeAttribute("FontRenderingEmSize", writer.xml.stripInvalidChars(NumberFormat2.formatNumber(node.style.size)));

        FontFinder engine = FontEngineProvider.getInstance();
        font = ((FontEngine) engine).findFace(node.style.family, node.style.style, false);
        resource = writer.resources;
        // fontUri gives the part URI under which finish later stores the font bytes; the page part
        // gets a required-resource relationship to it, so each written glyph run adds one such
        // relationship.
        String uri = resource.fontUri(font);
        resource.pagePart.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/required-resource", uri, false);
        writer.xml.writer.writeAttribute("FontUri", writer.xml.stripInvalidChars(uri));

        FontSpec2 spec = node.style;

        String style;
        // A simulation is requested only when spec.font().styleValue() differs from spec.style;
        // for example, a bold request whose resolved style differs yields BoldSimulation, and bold
        // plus italic yields BoldItalicSimulation.
        if (spec.font().styleValue() != spec.style) {
            if (spec.isBold() && spec.isItalic()) {
                style = "BoldItalicSimulation";
            } else if (spec.isBold()) {
                style = "BoldSimulation";
            } else if (spec.isItalic()) {
                style = "ItalicSimulation";
            } else {
                style = "";
            }
        } else {
            style = "";
        }

        // When no simulation applies the style string is empty and the StyleSimulations attribute
        // is omitted.
        if (ByteUtil2.isNotEmpty(style)) {
            writer.xml.writer.writeAttribute("StyleSimulations", writer.xml.stripInvalidChars(style));
        }

        Transform transform = node.anchor;
        if (transform != null) {
            XmlWriter xml = writer.xml;
            xml.writer.writeAttribute("RenderTransform", xml.stripInvalidChars(ByteUtil2.matrixToString(transform)));
        }

        writer.xml.writer.endElement();
    }

    @Override
    public void visitImage(ImageSegment image) {
        if (this.currentPage < this.startPage) {
            return;
        }

        // EMF and WMF images are converted into a render group and replayed through this same
        // writer, so they come out as ordinary Canvas and Path elements; the link is cleared so
        // the converted group gets no NavigateUri.
        if (image.getKind() == ImageFormat.EMF || image.getKind() == ImageFormat.WMF) {
            RenderGroup canvas = ByteUtil2.convertShape(image, this.configuration);
            canvas.link = null;
            canvas.accept(this);
            return;
        }

        PageWriter writer = this.documentContext.pageWriter;
        writer.xml.writer.writeStart((String) null, "Path");

        // Raster images are written as a rectangular Path covering origin and size, filled with an
        // image brush over that same rectangle.
        RenderPath geometry = RenderPath.fromRect(new Rect3(image.origin, image.size));
        SvgPathWriter svg = new SvgPathWriter(null);

        String data = svg.toPath(geometry, false);
        writer.xml.writer.writeAttribute("Data", writer.xml.stripInvalidChars(data));
        writer.xml.writer.writeStart((String) null, "Path.Fill");

        ByteUtil2.writeImageBrush(writer.xml, writer.resources, image.getData(), new Rect3(image.origin, image.size), 4, null);

        // Closes Path.Fill, then the next call closes the Path itself.
        writer.xml.writer.endElement();
        writer.xml.writer.endElement();
    }

    @Override
    public void visitText(ReferenceVisitable node) {
        // The node dispatches back into this visitor, so its contents go through the normal visit
        // methods and their page gate.
        node.accept(this);
    }

    @Override
    public void visitStrokedLine(StrokedLine node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        // The line is turned into stroked geometry, so it is written by visitPath like any other
        // path.
        RenderPath geometry = RenderPath.fromLine(node.start, node.end);
        // Attaching the line's stroke attributes is what makes visitPath emit stroke attributes
        // and a Path.Stroke brush.
        geometry.stroke = node.attributes;
        geometry.accept(this);
    }

    @Override
    public void visitPage(Page page) {
        // currentPage is updated before the check, so everything visited for this page sees the
        // same decision. visitPageEnd then uses it too.
        this.currentPage = page.pageIndex;

        if (this.currentPage < this.startPage) {
            return;
        }


        float width = page.size.width;
        float height = page.size.height;
        DocumentState doc = this.documentContext;

        // Emit Page content XML
        doc.xml.writer.writeStart((String) null, "PageContent");
        // With pageNumber 3 this gives the relative Source "Pages/3.fpage", which matches the part
        // URI "/Documents/1/Pages/3.fpage" created just below.
        String page1 = javaCompatMethods.appendIntStringAndGet(javaCompatMethods.newBuilderWithString("Pages/"), doc.pageNumber, ".fpage");
        doc.xml.writer.writeAttribute("Source", doc.xml.stripInvalidChars(page1));

        // Create the fixed page part
        ResourceManager resources = doc.resources;
        // The new page part replaces the previous one on the resource manager; it is added to the
        // container only in visitPageEnd.
        resources.pagePart = new PackagePart(javaCompatMethods.concatStringIntString("/Documents/1/Pages/", doc.pageNumber, ".fpage"), "application/vnd.ms-package.xps-fixedpage+xml");

        // Initialize the page writer, injecting the page part of the resources
        doc.pageWriter = new PageWriter(doc.resources, new XmlWriter(doc.resources.pagePart.stream, true), true);

        // doc.pageNumber advances only in visitPageEnd, so skipped pages use no page numbers.
        int pageNumber = doc.pageNumber;
        PageWriter writer = doc.pageWriter;

        // Emit FixedPage XML
        if (writer.standalone) {
            // In standalone mode the page is written as its own XML document with its own
            // namespace declarations.
            writer.xml.writer.writeStartDocument(true);
            writer.xml.writer.writeStart((String) null, "FixedPage");
        } else {
            writer.xml.writer.writeStart((String) null, "FixedPage");
        }
        if (writer.standalone) {
            writer.xml.writer.writeAttribute("xmlns", writer.xml.stripInvalidChars("http://schemas.microsoft.com/xps/2005/06"));
            writer.xml.writer.writeAttribute("xmlns:x", writer.xml.stripInvalidChars("http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key"));
        }
        writer.xml.writer.writeAttribute("xml:lang", writer.xml.stripInvalidChars("en-us"));
        // Width and Height are converted with toXpsUnits, while the content below is scaled by the
        // Canvas transform.
        writer.xml.writer.writeAttribute("Width", writer.xml.stripInvalidChars(ByteUtil2.toXpsUnits(width)));
        writer.xml.writer.writeAttribute("Height", writer.xml.stripInvalidChars(ByteUtil2.toXpsUnits(height)));
        // The page is named from the output page number, not page.pageIndex, so with startPage 2
        // the first written page is still "Page" followed by the first document page number.
        writer.xml.writer.writeAttribute("Name", writer.xml.stripInvalidChars(javaCompatMethods.concatStringInt("Page", pageNumber)));

        if (ByteUtil2.isNotEmpty(null) && writer.standalone) {
            OdfXmlWriter w = writer.xml.writer;
            w.writeDeclaration();
            w.output.write("<!--");
            w.output.write("Generated by null");
            w.output.write("-->");
        }

        // This Canvas and the FixedPage are closed in visitPageEnd, in reverse order.
        writer.xml.writer.writeStart((String) null, "Canvas");

        // Scale the canvas content by 96/72
        Transform transform1 = new Transform();
        // 1.3333334 is 96/72, so a content coordinate of 72 becomes 96 on the page.
        transform1.scale(1.3333334f, 1.3333334f, 0);
        writer.xml.writer.writeAttribute("RenderTransform", writer.xml.stripInvalidChars(ByteUtil2.matrixToString(transform1)));

        // Emit the print ticket
        Size2 size = page.size;
        DocumentState documentState = this.documentContext;
        if (pageNumber == 1) {
            documentState.pageSize = size;
        }

        // The key concatenates width and height, for example 612.0 and 792.0 give "612.0792.0";
        // pages with the same key share one ticket part.
        String key = javaCompatMethods.newBuilderWithString("").append(size.width).append(size.height).toString();
        String ticketPath = (String) documentState.printTickets.get(key);
        if (ticketPath == null) {
            StringBuilder ticketPathBuilder = javaCompatMethods.newBuilderWithString("/Documents/1/Metadata/Page");
            // The ticket is named after the first page that uses this size, for example
            // "/Documents/1/Metadata/Page2_PT.xml" when that size first appears on page 2.
            ticketPath = javaCompatMethods.appendIntStringAndGet(ticketPathBuilder, documentState.pageNumber, "_PT.xml");
            documentState.printTickets.put(key, ticketPath);

            PackagePart part1 = new PackagePart(ticketPath, "application/vnd.ms-printing.printticket+xml");
            XmlWriter xml1 = new XmlWriter(part1.stream, true);
            ByteUtil2.writePageMediaSize(xml1, size, true);
            documentState.container.parts.addPart(part1);
        }
        // Reference the print ticket from the page part
        documentState.resources.pagePart.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPath, false);
    }

    /**
     * Opens a Path element that stays open for visitPathEnd; the pathOpen flag on the page writer
     * tells that method whether anything was opened.
     */
    @Override
    public void visitPath(RenderPath node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        // Path
        PageWriter writer = this.documentContext.pageWriter;
        XmlWriter xml = writer.xml;
        ResourceManager res = writer.resources;
        boolean pathOpen = false;

        SvgPathWriter svg = new SvgPathWriter(null);
        String data = svg.toPath(node, false);
        // Empty path data writes no Path and leaves pathOpen false, so visitPathEnd closes
        // nothing.
        if (ByteUtil2.isNotEmpty(data)) {
            xml.writer.writeStart((String) null, "Path");

            if (node.stroke != null) {
                // Stroke attributes are written only when the node has stroke settings;
                // StrokeMiterLimit is added only for lineJoin values 0 and 3.
                xml.writer.writeAttribute("StrokeThickness", xml.stripInvalidChars(NumberFormat2.formatNumber(node.stroke.strokeWidth)));
                xml.writer.writeAttribute("StrokeLineJoin", xml.stripInvalidChars(ByteUtil2.getLineJoinName(node.stroke.lineJoin)));
                if (node.stroke.lineJoin == 0 ||
                        node.stroke.lineJoin == 3) {
                    xml.writer.writeAttribute("StrokeMiterLimit", xml.stripInvalidChars(NumberFormat2.formatNumber(node.stroke.miterLimit)));
                }

                xml.writer.writeAttribute("StrokeStartLineCap", xml.stripInvalidChars(ByteUtil2.toShapeName(node.stroke.startCap)));
                xml.writer.writeAttribute("StrokeEndLineCap", xml.stripInvalidChars(ByteUtil2.toShapeName(node.stroke.endCap)));
                // Dash offset, cap and array are written only for a nonzero dashStyle; dashCap
                // values other than 0, 2 and 3 fall back to "Square".
                if (node.stroke.dashStyle != 0) {
                    xml.writer.writeAttribute("StrokeDashOffset", xml.stripInvalidChars(NumberFormat2.formatNumber(node.stroke.dashOffset)));
                    String p = "";
                    switch (node.stroke.dashCap) {
                        case 0:
                            p = "Flat";
                            break;
                        case 2:
                            p = "Round";
                            break;
                        case 3:
                            p = "Triangle";
                            break;
                        default:
                            p = "Square";
                            break;
                    }
                    xml.writer.writeAttribute("StrokeDashCap", xml.stripInvalidChars(p));
                    xml.writer.writeAttribute("StrokeDashArray", xml.stripInvalidChars(ByteUtil2.floatsToString(ByteUtil2.getDashPattern(node.stroke))));
                }
            }

            Transform transform = node.transform;
            if (transform != null) {
                xml.writer.writeAttribute("RenderTransform", xml.stripInvalidChars(ByteUtil2.matrixToString(transform)));
            }
            // Data is written after the stroke and transform attributes, and all attributes must
            // precede the child elements written below.
            xml.writer.writeAttribute("Data", xml.stripInvalidChars(data));

            Brush tb = node.fill;
            // A brush of any type not handled below still produces a Path.Fill element, but an
            // empty one.
            if (tb != null) {
                xml.writer.writeStart((String) null, "Path.Fill");
                if (tb instanceof SolidBrush) {
                    SolidBrush brush = (SolidBrush) (tb);
                    xml.writer.writeStart((String) null, "SolidColorBrush");
                    xml.writer.writeAttribute("Color", xml.stripInvalidChars(ByteUtil2.toHexColor(brush.color)));
                    xml.writer.endElement();
                } else if (tb instanceof ImageBrush) {
                    ImageBrush brush = (ImageBrush) (ImageBrush.class.isInstance(tb) ? tb : null);
                    ImageWriter imageStream = new ImageWriter(brush);
                    try {
                        // The image brush bytes are read in full and then checked by readInfo; any
                        // exception there leaves Path.Fill empty, and the image stream is released
                        // in every case.
                        byte[] data1 = StreamUtils.readAll(imageStream);
                        try {
                            // Verify
                            ImageInfo2 info = ImageUtils.readInfo(data1);
                            // The brush viewbox is the image's own size, from (0,0) to
                            // (info.width, info.height), and it gets a copy of the brush
                            // transform.
                            ByteUtil2.writeImageBrush(xml, res, data1, new Rect3(0.0f, 0.0f, info.width, info.height), brush.wrapMode, brush.transform.copy());
                        } catch (Exception ex) {
                            // Invalid image pattern: leave the fill empty
                        }
                    } finally {
                        imageStream.release();
                    }
                } else if (tb instanceof VisualBrush) {
                    VisualBrush brush = (VisualBrush) tb;
                    // A visual brush is turned into mask image bytes and drawn over the unit
                    // rectangle.
                    byte[] data1 = PatternMaskCache.getMask(brush);
                    ByteUtil2.writeImageBrush(xml, res, data1, Rect3.unit(), 0, null);
                } else if (tb instanceof LinearGradientPaint) {
                    LinearGradientPaint brush = (LinearGradientPaint) tb;
                    Point3 startPoint = brush.startPoint;
                    Point3 endPoint = brush.endPoint;
                    Color2[] cs = new Color2[]{brush.startColor, brush.endColor};

                    float x1 = startPoint.x;
                    float y1 = startPoint.y;
                    float x2 = endPoint.x;

                    Transform transform1 = new Transform();
                    x2 = x1 + (x2 - x1);

                    xml.writer.writeStart((String) null, "LinearGradientBrush");
                    xml.writer.writeAttribute("MappingMode", xml.stripInvalidChars("Absolute"));
                    xml.writer.writeAttribute("StartPoint", xml.stripInvalidChars(ByteUtil2.builderToString(new StringBuilder().append(NumberFormat2.formatNumber(x1)).append(',').append(NumberFormat2.formatNumber(y1)))));
                    // EndPoint reuses the start y, so the gradient is always horizontal: a start
                    // of (10,20) and an end of (110,80) give StartPoint "10,20" and EndPoint
                    // "110,20".
                    xml.writer.writeAttribute("EndPoint", xml.stripInvalidChars(ByteUtil2.builderToString(new StringBuilder().append(NumberFormat2.formatNumber(x2)).append(',').append(NumberFormat2.formatNumber(y1)))));
                    xml.writer.writeAttribute("SpreadMethod", xml.stripInvalidChars("Repeat"));
                    transform1.copy();
                    transform1 = transform1.copy();
                    xml.writer.writeAttribute("Transform", xml.stripInvalidChars(ByteUtil2.matrixToString(transform1)));
                    xml.writer.writeStart((String) null, "LinearGradientBrush.GradientStops");
                    // Exactly two stops are written, startColor at offset 0 and endColor at offset
                    // 1.
                    for (int i = 0; i < cs.length; i++) {
                        Color2 color = cs[i];
                        xml.writer.writeStart((String) null, "GradientStop");
                        xml.writer.writeAttribute("Color", xml.stripInvalidChars(ByteUtil2.toHexColor(color)));
                        xml.writer.writeAttribute("Offset", xml.stripInvalidChars(NumberFormat2.formatNumber(i)));
                        xml.writer.endElement();
                    }

                    xml.writer.endElement();
                    xml.writer.endElement();
                }
                xml.writer.endElement();
            }

            // A stroke brush is written only when stroke.mode is 0; other modes keep the stroke
            // attributes but get no Path.Stroke.
            if (node.stroke != null && node.stroke.mode == 0) {
                xml.writer.writeStart((String) null, "Path.Stroke");
                xml.writer.writeStart((String) null, "SolidColorBrush");
                xml.writer.writeAttribute("Color", xml.stripInvalidChars(ByteUtil2.toHexColor(node.stroke.color)));
                xml.writer.endElement();
                xml.writer.endElement();
            }

            // The flag is set only after the whole Path, including its fill and stroke children,
            // has been written.
            pathOpen = true;
        }

        // visitPathEnd reads this flag to decide whether a Path must be closed.
        writer.pathOpen = pathOpen;
    }

    @Override
    public void visitGroupEnd(RenderGroup node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        // Closes the Canvas from visitGroup, including one left without a Clip attribute when the
        // clip coordinate check returned early.
        this.documentContext.pageWriter.xml.writer.endElement();
    }

    @Override
    public void visitPageEnd(Page page) {
        if (this.currentPage < this.startPage) {
            return;
        }

        DocumentState doc = this.documentContext;
        // Link targets collected for this page are written inside its PageContent and then
        // cleared, so the next page starts with none.
        if (doc.linkTargets != null && doc.linkTargets.size() > 0) {
            doc.xml.writer.writeStart((String) null, "PageContent.LinkTargets");
            for (String linkSlug : (ArrayList<String>) doc.linkTargets) {
                doc.xml.writer.writeStart((String) null, "LinkTarget");
                doc.xml.writer.writeAttribute("Name", doc.xml.stripInvalidChars(linkSlug));
                doc.xml.writer.endElement();
            }

            doc.linkTargets.clear();
            doc.xml.writer.endElement();
        }

        // Closes PageContent in the document XML; the page's own Canvas and FixedPage are closed
        // next.
        doc.xml.writer.endElement();
        PageWriter writer = doc.pageWriter;
        writer.xml.writer.endElement();
        if (writer.standalone) {
            // In standalone mode the page writer is closed, ending the page XML, instead of
            // FixedPage being closed with endElement.
            writer.xml.close();
        } else {
            writer.xml.writer.endElement();
        }
        ResourceManager mgr = doc.resources;
        // The page part is registered only after its XML is complete, and pageNumber advances only
        // here, so skipped pages use no number.
        mgr.container.parts.addPart(mgr.pagePart);
        doc.pageNumber++;
    }

    @Override
    public void visitPathEnd(RenderPath node) {
        if (this.currentPage < this.startPage) {
            return;
        }

        PageWriter writer = this.documentContext.pageWriter;
        // pathOpen reflects the most recent visitPath on this page writer, so a path with empty
        // data closes nothing here.
        if (writer.pathOpen) {
            writer.xml.writer.endElement();
        }
    }
}
