/*
 * Turns visitor callbacks from a rendered tree into a PDF file. visitPage opens one PageWriter in
 * documentState, the drawing callbacks write operators into its content stream, and visitPageEnd
 * serializes that page and clears the slot, so pages must not overlap. With tagging on, visitGroup
 * opens marked-content sequences, and visitGroupEnd closes them and grows a structure tree of
 * sheets, tables, rows and cells. finish must come last: it writes links, registered objects, the
 * info, catalog and optional encryption dictionaries, then the cross-reference table and trailer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Visitor that writes the rendered tree as PDF through documentState. Every callback except
 * finish, visitText and visitPage returns without output while currentLevel is below minLevel.
 */
public class PdfDocumentWriter
  extends RenderVisitor {
    /**
     * Wraps the output and settings in a new DocumentState; paramInt becomes minLevel, the lowest
     * page level that produces output.
     */
    public PdfDocumentWriter(FontFallback paramContext, ByteStream paramOutput, PdfSettings paramSettings, int paramInt) {
        super(paramContext);
        this.documentState = new DocumentState(paramOutput, paramSettings);
        this.minLevel = paramInt;
    }

    /**
     * Document-wide state: writer, object registry, catalog, info, optional encrypter, and the
     * single page currently open, which is null between pages.
     */
    public DocumentState documentState;
    /**
     * Starts at Integer.MAX_VALUE so the minLevel check passes until the first visitPage sets
     * a page level.
     */
    public int currentLevel = Integer.MAX_VALUE;
    /**
     * Pages whose level is below this value are skipped; with the default 0, only pages with a
     * negative level are skipped.
     */
    public int minLevel = 0;

    @Override
    public void finish() {
        DocumentState dc = this.documentState;
        ObjectRegistry oreg = dc.objects;
        PdfWriter w = dc.writer;
        PdfLink link;
        Object obj;
        // Links resolve late: a pending link looks up its target by key only now, after every page
        // has registered its objects, and then writes itself.
        for (int i = 0; i < oreg.references.size(); i++) {
            link = (PdfLink) oreg.references.get(i);
            if (link.pending) {
                link.target = (PdfObject) oreg.objectMap.get(link.key);
            }
            link.writeTo(w);
        }
        // Only values that are PdfObject instances are written; any other map value is passed
        // over.
        for (Iterator it = oreg.objectMap.keySet().iterator(); it.hasNext(); ) {
            Object oref = it.next();
            obj = oreg.objectMap.get(oref);
            PdfObject wi = (obj instanceof PdfObject) ? (PdfObject) obj : null;
            if (wi != null) {
                wi.writeTo(w);
            }
        }
        // Info and catalog come after the registered objects, and the encryption dictionary only
        // when an encrypter exists, all before the xref section starts.
        dc.info.writeTo(w);
        dc.catalog.writeTo(w);
        Encrypter enc = dc.encrypter;
        if (enc != null) {
            enc.writeTo(w);
        }

        // Byte offset where the xref section begins; the startxref line at the end repeats it.
        int pos = (int) w.output.position();
        w.writeRaw("xref");
        w.writeRaw("\r\n");
        // One subsection starting at object 0 with xref.count entries; entry 0 is the fixed
        // free-list head, so the loop below starts at 1.
        w.writeRaw("0 ");
        w.writeLine(Integer.toString(w.xref.count));
        w.writeRaw("0000000000 65535 f");
        w.writeRaw("\r\n");
        StringBuilder xsb = new StringBuilder(20);
        // Each in-use entry is the stored value, formatted by appendDigits with width 10, followed
        // by generation 00000 and the n flag.
        for (int i1 = 1; i1 < w.xref.count; i1++) {
            xsb.setLength(0);
            NumberFormat2.appendDigits((Integer) w.xref.get(i1), 10, xsb);
            xsb.append(" 00000 n");
            w.writeLine(ByteUtil2.toAscii(xsb));
        }
        w.writeRaw("trailer");
        w.writeRaw("\r\n");
        w.writeRaw("<<");
        // /Size is xref.count, which counts the free entry 0 as well.
        w.writeIntEntry("/Size", w.xref.count);
        w.writeEntry("/Info", dc.info.reference());
        w.writeEntry("/Root", dc.catalog.reference());
        // /ID is written only when both identifiers exist; each one is hex-encoded by hexId.
        if (dc.id1 != null && dc.id2 != null) {
            String x1 = dc.hexId(dc.id1);
            String x2 = dc.hexId(dc.id2);
            w.writeLine(" /ID [<" + x1 + "><" + x2 + ">]");
        }
        if (dc.context.options.tagging == null) {
            throw new NullPointerException();
        }
        w.writeRaw(">>");
        w.writeRaw("\r\n");
        w.writeRaw("startxref");
        w.writeRaw("\r\n");
        // startxref points back to pos, the offset taken just before the xref keyword.
        w.writeLine(Integer.toString(pos));
        w.writeRaw("%%EOF");
        // The output stream is closed only when the document state is set to close it.
        if (dc.closeWriter) {
            w.output.close();
        }
    }

    @Override
    public void visitGlyphs(GlyphRun box) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        // Text is drawn on the page opened by visitPage, between applyStyle and updateState calls
        // on that same page.
        PageWriter pw = this.documentState.currentPage;
        pw.applyStyle(box);
        pw.painter.writeText(box);
        pw.updateState(box);
    }

    @Override
    public void visitArc(ArcShape item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // Path geometry is delegated to the page's layoutWriter, as in visitFigure, visitCurves
        // and visitLines.
        pw.layoutWriter.visitArc(item);
    }

    @Override
    public void visitText(ReferenceVisitable ch) {
        // No level check here: this only forwards to the child, and the child's callbacks on this
        // visitor do their own checks.
        ch.accept(this);
    }

    @Override
    public void visitGroup(RenderGroup group) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // Marked content is written only when tagging is enabled and the group carries a tag. Kind
        // 0 writes nothing, kind 2 opens an artifact sequence, and every other kind opens a /P
        // sequence with the next MCID.
        if (pw.context.options.tagging.isEnabled()) { //tagging
            MarkedContentTag mc = group.tag;
            if (mc != null) {
                switch (mc.kind) {
                    case 0:
                        // ignore
                        break;
                    case 2:
                        PdfContentWriter out = pw.contentStream.output;
                        out.writeRaw("/Artifact BMC");
                        out.writeRaw(" ");
                        break;
                    default:
                        // Pre-increment, so pw.mcid holds the id just used; visitGroupEnd reads it
                        // back.
                        pw.contentStream.writeOperator("/P <</MCID " + (++pw.mcid) + ">> BDC");
                        break;
                }
            }
        }
        // Style is applied with or without a tag, after any marked-content opener, so its
        // operators fall inside that sequence.
        pw.applyStyle(group);
    }

    @Override
    public void visitGroupEnd(RenderGroup group) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // updateState and link resolution run before the tagging branch, so both happen even with
        // tagging off; href is kept for the structure nodes built below.
        pw.updateState(group);
        PdfLink href = null;
        LinkArea lnk = group.link;
        if (lnk != null) {
            href = pw.resolveLink(lnk);
        }
        if (pw.context.options.tagging.isEnabled()) { //tagging
            MarkedContentTag mc = group.tag;
            // Kind 0 opened no sequence in visitGroup, so it gets no EMC; kind 2 needs only the
            // EMC and no structure node.
            if (mc != null && mc.kind != 0) {
                PdfContentWriter out = pw.contentStream.output;
                out.writeRaw("EMC");
                out.writeRaw(" ");
                switch (mc.kind) {
                    case 2: // Artifact
                        break;
                    default:
                        // The first structure root holds one IndexedName per sheet. The last sheet
                        // is reused when its index equals mc.id; otherwise a new sheet is
                        // appended.
                        NamedNode tree = (NamedNode) pw.context.options.structureTree.roots.get(0);
                        IndexedName sheet = (tree.kids.size() > 0) ? (IndexedName) tree.kids.get(tree.kids.size() - 1) : null;
                        NamedNode nd;
                        // New sheet: kind 11 gets a /Chartsheet that serves directly as parent;
                        // other kinds get a /Worksheet holding one table, and kind 1 also starts
                        // that table's first row and cell.
                        if (sheet == null || sheet.index != mc.id) {
                            IndexedName wksht;
                            if (mc.kind != 11) {
                                wksht = new IndexedName(pw.context, "/Worksheet", mc.id);
                                wksht.parentRef = tree.reference();
                                ByteUtil2.addToList(tree.kids, wksht);
                                tree = new PdfTableObject(pw.context);
                                tree.parentRef = wksht.reference();
                                ByteUtil2.addToList(wksht.kids, tree);
                                if (mc.kind == 1) {
                                    // Add the first row and the first cell
                                    PdfTableObject tbl = (PdfTableObject) tree;
                                    nd = new NamedNode(pw.context, "/TR");
                                    tbl.addChild(nd);
                                    // From here on, objectIndex and generationIndex hold the first
                                    // and last row indexes present in the table; both start at
                                    // this group's row.
                                    tbl.objectIndex = tbl.generationIndex = mc.index;
                                    NamedNode td = new NamedNode(pw.context, "/TD");
                                    td.id = pw.newName();
                                    td.parentRef = nd.reference();
                                    ByteUtil2.addToList(nd.kids, td);
                                    tree = td;
                                }
                            } else {
                                wksht = new IndexedName(pw.context, "/Chartsheet", mc.id);
                                wksht.parentRef = tree.reference();
                                ByteUtil2.addToList(tree.kids, wksht);
                                tree = wksht;
                            }
                        } else if (mc.kind == 11) {
                            tree = sheet;
                        } else {
                            PdfTableObject tbl = (PdfTableObject) sheet.kids.get(0);
                            tree = tbl;
                            // Kind 1 puts a cell in row mc.index, keeping the rows contiguous from
                            // objectIndex through generationIndex.
                            if (mc.kind == 1) {
                                // Row inside or before the known range. Inside, it is found at
                                // offset mc.index - objectIndex; before, gap rows and then the new
                                // row are pushed to the front. E.g. with rows 5..8 and mc.index 3,
                                // the loop adds row 4, row 3 is then inserted first, and
                                // objectIndex becomes 3.
                                if (tbl.objectIndex >= 0 && mc.index <= tbl.generationIndex) {
                                    if (mc.index >= tbl.objectIndex) {
                                        nd = (NamedNode) tbl.children.get(mc.index - tbl.objectIndex);
                                    } else {
                                        // rows before the first known row are inserted at the front
                                        for (int i = tbl.objectIndex - 1; i > mc.index; i--) {
                                            NamedNode tr = new NamedNode(pw.context, "/TR");
                                            tbl.children.add(0, tr);
                                            tr.parentRef = tree.reference();
                                            tree.kids.add(0, tr);
                                        }
                                        nd = new NamedNode(pw.context, "/TR");
                                        tbl.children.add(0, nd);
                                        nd.parentRef = tree.reference();
                                        tree.kids.add(0, nd);
                                        tbl.objectIndex = mc.index;
                                    }
                                } else if (tbl.objectIndex < 0) {
                                    nd = new NamedNode(pw.context, "/TR");
                                    tbl.addChild(nd);
                                    tbl.objectIndex = tbl.generationIndex = mc.index;
                                } else {
                                    for (int i = tbl.generationIndex + 1; i < mc.index; i++) {
                                        tbl.addChild(new NamedNode(pw.context, "/TR"));
                                    }
                                    nd = new NamedNode(pw.context, "/TR");
                                    tbl.addChild(nd);
                                    tbl.generationIndex = mc.index;
                                }
                                // Every kind-1 group gets a new /TD cell in the chosen row, and
                                // that cell is the parent for the tagged element.
                                tree = new NamedNode(pw.context, "/TD");
                                tree.id = pw.newName();
                                tree.parentRef = nd.reference();
                                ByteUtil2.addToList(nd.kids, tree);
                            }
                        }
                        // With a link, the chain is tag element, then /Link holding the
                        // annotation, then /Span holding the MCID; without one, the tag element
                        // holds the MCID directly.
                        if (href != null) {
                            nd = new NamedNode(pw.context, PageWriter.tagName(mc.kind));
                            nd.id = pw.newName();
                            nd.parentRef = tree.reference();
                            ByteUtil2.addToList(tree.kids, nd);
                            tree = nd;
                            nd = new NamedNode(pw.context, "/Link");
                            nd.id = pw.newName();
                            nd.parentRef = tree.reference();
                            ByteUtil2.addToList(tree.kids, nd);
                            tree = nd;
                            LinkAnnotation anot = new LinkAnnotation(pw.context);
                            anot.target = href.reference();
                            anot.id = pw.newName();
                            ByteUtil2.addToList(tree.kids, anot);
                            // A link gets a structure-parent index only once, and its /Link node's
                            // reference is registered in sectionLists at that index.
                            if (href.objectNumber < 0) {
                                href.objectNumber = pw.context.options.structureTree.newIndex();
                                ByteUtil2.addToList(pw.context.options.structureTree.sectionLists, tree.reference());
                            }
                            nd = new NamedNode(pw.context, "/Span");
                            nd.id = pw.newName();
                            ByteUtil2.addToList(nd.kids, Integer.toString(pw.mcid));
                            nd.parentRef = tree.reference();
                            ByteUtil2.addToList(tree.kids, nd);
                            tree = nd;
                            // On its first tagged element, each page gets its own list in
                            // sectionLists, and parentTreeIndex remembers where that list is.
                            if (pw.parentTreeIndex < 0) {
                                pw.parentTreeIndex = pw.context.options.structureTree.newIndex();
                                ByteUtil2.addToList(pw.context.options.structureTree.sectionLists, new ArrayList());
                            }
                        } else {
                            nd = new NamedNode(pw.context, PageWriter.tagName(mc.kind));
                            nd.id = pw.newName();
                            ByteUtil2.addToList(nd.kids, Integer.toString(pw.mcid));
                            nd.parentRef = tree.reference();
                            ByteUtil2.addToList(tree.kids, nd);
                            tree = nd;
                            if (pw.parentTreeIndex < 0) {
                                pw.parentTreeIndex = pw.context.options.structureTree.newIndex();
                                ByteUtil2.addToList(pw.context.options.structureTree.sectionLists, new ArrayList());
                            }
                        }
                        // The innermost node built above, the /Span or the tag element, is
                        // appended to the current page's list.
                        ByteUtil2.addToList((ArrayList) pw.context.options.structureTree.sectionLists.get(pw.parentTreeIndex), tree.reference());
                        break;
                }
            }
        }
    }

    @Override
    public void visitImage(ImageSegment item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        // WMF and EMF are drawn as given; raster formats and UNKNOWN may be downsampled first.
        switch (item.getKind()) {
            case ImageFormat.WMF:
            case ImageFormat.EMF:
                DocumentState dc = this.documentState;
                PageWriter pw = dc.currentPage;
                pw.drawImage(item, this.context);
                break;
            case ImageFormat.JPEG:
            case ImageFormat.PNG:
            case ImageFormat.BMP:
            case ImageFormat.TIFF:
            case ImageFormat.GIF:
            case ImageFormat.UNKNOWN:
                // compressing image, if it is above some threshold
                int cl = this.documentState.imageSettings.compressionLevel;
                do {
                    if (cl > 0) {
                        try {
                            DecodedPicture image1 = new BitmapBuffer(new ByteArrayOutput(item.getData()));
                            // Example: a 144 x 72 point box is 2 x 1 inches, and a 1200 x 600
                            // pixel image gives 600 per inch both ways, so at level 150 it is
                            // resampled to 300 x 150 pixels.
                            double w = item.size.width / 72.0;
                            double h = item.size.height / 72.0;
                            double res_w = image1.getWidth()/w;
                            double res_h = image1.getHeight()/h;
                            // mode is set before the size test, so it changes even when the image
                            // is kept as is.
                            this.documentState.imageSettings.mode = 5;
                            // Resampling happens only when both resolutions exceed the level;
                            // otherwise the original bytes stay.
                            if (res_w > cl && res_h > cl) {
                                int iw = (int) (w * cl);
                                int ih = (int) (h * cl);
                                DecodedPicture image2 = new BitmapBuffer(image1, iw, ih);
                                ByteArrayOutput ms = new ByteArrayOutput(0);
                                image2.renderTo(ms, image1.parameters);
                                image2.data = null;
                                item.setData(ms.toByteArray());
                                ms.close();
                            }
                            image1.data = null;
                        } catch (Exception e) {
                            // do nothing, try to use original image anyway
                        }
                    }
                } while (false);
                // The image is drawn whether resampling ran, was skipped or threw; a failure
                // before setData leaves the original bytes in item.
                dc = this.documentState;
                pw = dc.currentPage;
                pw.drawImage(item, this.context);
                break;
            default:
                assert false;
        }
    }

    @Override
    public void visitLink(LinkArea link) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // Resolves the link on the current page; the PdfLink that comes back is not kept here.
        pw.resolveLink(link);
    }

    @Override
    public void visitStrokedLine(StrokedLine item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // The line is drawn as a move (m) to start, a segment (l) to end and a stroke (S), all
        // inside a saveState/restoreState pair on the content stream.
        pw.graphicsStateWriter.saveState(pw.contentStream);
        pw.attributeStack.push(item.attributes);
        StringBuilder op = new StringBuilder(16);
        PdfContentWriter.appendMatrix(item.start, op);
        op.append(" m");
        pw.contentStream.writeOperator(ByteUtil2.toAscii(op));
        op.setLength(0);
        PdfContentWriter.appendMatrix(item.end, op);
        op.append(" l");
        pw.contentStream.writeOperator(ByteUtil2.toAscii(op));
        PdfContentWriter out = pw.contentStream.output;
        out.writeRaw("S");
        out.writeRaw(" ");
        pw.graphicsStateWriter.restoreState(pw.contentStream);
    }

    @Override
    public void visitPage(Page item) {
        // currentLevel is set before the check, so this page's level gates every gated callback
        // until the next visitPage.
        this.currentLevel = item.level;
        if (this.currentLevel < this.minLevel) {
            return;
        }
        DocumentState dc = this.documentState;
        float width = item.size.width;
        float height = item.size.height;
        if (dc.currentPage != null) {
            // Only one page may be open at a time; visitPageEnd clears it.
            throw new IllegalStateException("Cannot start a new page while another page is not finished.");
        }
        // The page reference is appended to the catalog's page list, so pages appear in visit
        // order.
        PageWriter page = dc.currentPage = new PageWriter(dc.context, width, height);
        dc.catalog.pages.kids.add(page.reference());
    }

    @Override
    public void visitPath(RenderPath item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // Fill attributes apply only when the shape fills, and a stroke style is pushed only when
        // present; the shape is kept so visitPathEnd can pick the painting operator.
        pw.applyStyle(item);
        if (pw.isFilled(item)) {
            pw.attributeStack.apply(item.fill, false);
        }
        PaintStyles stroke = item.stroke;
        if (stroke != null) {
            pw.attributeStack.push(stroke);
        }
        pw.currentShape = item;
    }

    @Override
    public void visitFigure(PathShape item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        // Before the next figure starts, a still-open subpath from the previous figure is closed
        // with h.
        if (pw.hasOpenSubpath()) {
            PdfContentWriter out = pw.contentStream.output;
            out.writeRaw("h");
            out.writeRaw(" ");
        }
        pw.layoutWriter.visitFigure(item);
        pw.currentPath = item;
    }

    @Override
    public void visitPathEnd(RenderPath item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        PdfContentStream cs = pw.contentStream;
        StringBuilder commands = new StringBuilder();
        assert (pw.currentShape.fill != null || pw.currentShape.stroke != null);
        // Operator choice: fill plus stroke gives B, or b when a subpath is still open, since b
        // closes it first; stroke only gives S or s the same way; plain fill gives f; fillMode 0
        // adds * for even-odd filling.
        boolean filled = pw.isFilled(pw.currentShape);
        if (filled && pw.currentShape.stroke != null) {
            commands.append((pw.hasOpenSubpath() ? "b" : "B"));
            if (pw.currentShape.fillMode == 0) {
                commands.append("*");
            }
        } else if (!filled) {
            if (pw.currentShape.stroke != null) {
                commands.append((pw.hasOpenSubpath() ? "s" : "S"));
            }
        } else {
            // A linear gradient fill instead clips to the path (W n) and paints the shading,
            // registered in the page resources, with sh.
            if (pw.currentShape.fill instanceof LinearGradientPaint) {
                commands.append(" W  n ");
                PdfResource shading = pw.context.getResources().getShading(pw.currentShape.fill);
                pw.resources.addResource(shading, 5);
                commands.append("/" + shading.getName() + " sh ");
            } else {
                commands.append("f");
                if (pw.currentShape.fillMode == 0) {
                    commands.append("*");
                }
            }
        }
        cs.writeOperator(ByteUtil2.toAscii(commands));
        // The path is cleared, but currentShape stays until the next visitPath replaces it.
        pw.currentPath = null;
        pw.updateState(item);
    }

    @Override
    public void visitFigureEnd(PathShape item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        if (pw.layoutWriter == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void visitCurves(CurveList item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        pw.layoutWriter.visitCurves(item);
    }

    @Override
    public void visitLines(LineSegment item) {
        if (this.currentLevel < this.minLevel) {
            return;
        }
        PageWriter pw = this.documentState.currentPage;
        pw.layoutWriter.visitLines(item);
    }

    @Override
    public void visitPageEnd(Page page) {
        // This uses the level recorded by visitPage, so a skipped page is not ended either; such a
        // page never got a PageWriter.
        if (this.currentLevel < this.minLevel) {
            return;
        }
        DocumentState dc = this.documentState;
        PageWriter pw = dc.currentPage;
        if (pw == null) {
            throw new IllegalStateException("No page to end.");
        }
        // The page is serialized to the document writer and the slot is cleared, which lets the
        // next visitPage proceed.
        pw.writeTo(dc.writer);
        dc.currentPage = null;
    }
}
