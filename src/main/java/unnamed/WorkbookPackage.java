/*
 * Builds an in-memory document model for an OPC package, either as a new empty package or by
 * reading one from a stream. Reading parses the main part into document, collects sheet parts and
 * walks the body for shapes and pictures. It then routes each related part by relationship type
 * into typed fields and lists, and ends by collecting external links. Only the reading constructor
 * fills the lists and maps; mainPart and document are set by both constructors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkbookPackage extends OoxmlDocument implements DocumentProvider {

    public MainPart mainPart;

    public Metadata metadataPart;

    public List<DrawingPart> drawingParts = new ArrayList<>();

    public List<TablePart> tableParts = new ArrayList<>();

    public List<TextSection> pivotCaches = new ArrayList<>();

    public List<CatalogItem> externalLinks = new ArrayList<>();

    public List<Settings5> shapes = new ArrayList<>();

    public List<PictureElement> pictures = new ArrayList<>();

    public List<Object> allShapes = new ArrayList<>();

    public List<CommentPart> commentParts = new ArrayList<>();

    /**
     * Groups comment parts by getKey(); addComment keeps each list free of duplicates.
     */
    public Map<Long, List<CommentPart>> commentsByKey = new HashMap<>();

    /**
     * Sheet parts keyed by the int value of their id; a later record with the same id replaces the
     * earlier one.
     */
    public Map<Integer, SheetPart> sheetsById = new HashMap<>();

    public StylesPart stylesPart;

    public WorkbookPart workbookPart;

    public ActiveSheetPart activeSheet;

    /**
     * Spans 1 up to 4294967295, which is 2^32 − 1.
     */
    public IdRange idRange = new IdRange(1, 4294967295L);

    public DocumentModel document;

    /**
     * Creates a new empty package: the superclass gets a fresh in-memory container, then a blank
     * document body is made and a main part is registered as a relation of this document. Last,
     * the creator property is filled in.
     */
    public WorkbookPackage()
    {
        super(createPackageWriter());

        this.document = (DocumentModel) XmlContext.getInstance().newInstance(DocumentModel.TYPE, null);
        this.document.addBody();

        // create the main part and register it as a relation of this document
        RelationDescriptor relation = DocumentRelations.mainPart;
        PartFactory factory = DocumentPartFactory.instance;
        DocumentPart part;
        try {
            // A '#' in the default name is replaced by -1, e.g. "part#.xml" becomes "part-1.xml";
            // a name without '#' is used as is.
            String name = relation.defaultName.indexOf("#") == -1
                    ? relation.defaultName
                    : relation.defaultName.replace("#", Integer.toString(-1));
            PartPath partName = PartPaths.createPartName(name);
            OpcPart newPart = packagePart.container.createPart(partName, relation.contentType);
            Relation relationship = packagePart.addRelationship(partName, TargetKind.INTERNAL, relation.relationType);
            // The factory's part is linked to the new relationship, its package part and this
            // parent before addRelation, so the relation id maps to a fully linked part.
            part = factory.newPart(relation);
            part.relationship = relationship;
            part.packagePart = newPart;
            part.parent = this;
            addRelation(relationship.id, part);
        } catch (PartCreationException e) {
            throw e;
        } catch (Exception e) {
            throw new OoxmlException(e);
        }
        mainPart = (MainPart) part;

        // Properties are created from the container only when the superclass left them null.
        if (properties == null) {
            try {
                properties = new DocumentProperties(container);
            } catch (Exception e) {
                throw new OoxmlException(e);
            }
        }
        properties.core.packageProperties.creator().set("Apache POI");
    }

    /** Helper method: creates and returns an package for a new empty document. */
    private static OpcContainer createPackageWriter()
    {
        try {
            // The container is created over a new ByteArrayOutputStream, and the main document
            // relationship and part are added before the metadata.
            OpcContainer partWriter = OpcContainer.create(new ByteArrayOutputStream());
            PartPath partName = PartPaths.createPartName(DocumentRelations.mainDocument.defaultName);
            partWriter.addRelationship(partName, TargetKind.INTERNAL, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
            partWriter.createPart(partName, DocumentRelations.mainDocument.contentType);
            partWriter.checkReadable();

            // then we add the standard meta-data
            if (partWriter.properties == null) {
                partWriter.properties = new PackageMetadata(partWriter, PartPaths.corePropertiesName);
            }
            PackageMetadata doc2 = partWriter.properties;
            doc2.creator = doc2.toValue("Apache POI");
            return partWriter;
        } catch (Exception e) {
            throw new OoxmlException(e);
        }
    }

    /**
     * Constructor. Opens a package from the given stream.
     */
    public WorkbookPackage(InputStream is) throws IOException {
        // Format failures while opening arrive as OoxmlException, wrapped in openPackageReader; an
        // IOException from the stream passes through.
        super(openPackageReader(is));

        HashMap<OpcPart, DocumentPart> schemaMap = new HashMap<>();
        try {
            // load fills the relations that the loops below read; schemaMap is passed to load and
            // otherwise only cleared at the end.
            load(DocumentPartFactory.instance, schemaMap);
        } catch (PartLoadException e) {
            throw new OoxmlException(e);
        }
        InputStream inStream = packagePart.getInputStream();

        DocumentModelRoot document = (DocumentModelRoot) XmlContext.getInstance().parse(inStream, DocumentModelRoot.TYPE, null);

        this.document = document.getDocument();
        // readSheetParts runs before the shape walk and the relation loop, so the active sheet and
        // sheetsById are filled first.
        this.readSheetParts();

        PinLockView reader = this.document.getBody().newCursor();
        reader.setPassword("./*");
        // Each element the cursor yields that is a ShapeXml or PictureXml is wrapped and added
        // both to its own list and to allShapes, which keeps body order across both kinds; any
        // other element is skipped.
        while(reader.isEnabled()) {

            ArrayType2 next = reader.getSession();
            Object shape = null;

            if(next instanceof ShapeXml) {
                shape = new Settings5((ShapeXml) next, this);
                this.shapes.add((Settings5) shape);
            }
            else if(next instanceof PictureXml) {
                shape = new PictureElement((PictureXml) next, this);
                this.pictures.add((PictureElement) shape);
            }
            else
                continue;

            this.allShapes.add(shape);
        }
        reader.clearPassword();

        if(document.getDocument().getBody().getMetadata() != null) {
            this.metadataPart = new Metadata(this, this.document.getBody().getMetadata());
        }


        // Each related part is routed by relationship type, and parts of any other type are left
        // untouched; workbook, styles, drawing, table and main parts are read through their own
        // methods, while pivot-cache parts are parsed here and each item becomes a TextSection.
        for (DocumentPart part : getRelations()) {

            String type = part.relationship.type;


            if (type.equals(DocumentRelations.workbook.relationType)) {
                this.workbookPart = (WorkbookPart) part;
                this.workbookPart.read();
            } else if (type.equals(DocumentRelations.styles.relationType)) {
                this.stylesPart = (StylesPart) part;
                this.stylesPart.read();
            } else if (type.equals(DocumentRelations.drawing.relationType)) {
                DrawingPart drawingPart = (DrawingPart) part;
                this.drawingParts.add(drawingPart);
                drawingPart.readContent();
            } else if (type.equals(DocumentRelations.table.relationType)) {
                TablePart tablePart = (TablePart) part;
                this.tableParts.add(tablePart);
                tablePart.readContent();
            } else if (type.equals(DocumentRelations.pivotCache.relationType)) {

                InputStream inputStream = part.packagePart.getInputStream();

                Object clazz = XmlContext.getInstance().parse(inputStream, CommentListDocument.TYPE, null);

                CommentListDocument cache = (CommentListDocument) clazz;

                for (CommentItem item : cache.getCommentList().getItems()) {
                    this.pivotCaches.add(new TextSection(item, this));
                }
            }
            else if(type.equals(DocumentRelations.mainPart.relationType))
            {
                MainPart wb = (MainPart) part;
                // A main-part relation replaces mainPart with the loaded part before reading it.
                this.mainPart = wb;
                wb.read();
            }
            else if(type.equals(DocumentRelations.comments.relationType))
            {
                CommentPart part2 = (CommentPart) part;
                this.addComment(part2);
                this.commentParts.add(part2);
            }

            // invoke onDocumentRead on every child part via reflection
            else if (type.equals(DocumentRelations.nestedDocument.relationType)) {
                // getDeclaredMethod finds only a method declared on the child's exact class, not
                // an inherited one; a missing method or any failure inside it stops loading with
                // OoxmlException.
                for (DocumentPart child : part.getRelations()) {
                    try {
                        Method m = child.getClass().getDeclaredMethod("onDocumentRead");
                        m.setAccessible(true); // suppress access protections
                        m.invoke(child);
                    } catch (Exception e) {
                        throw new OoxmlException(e);
                    }
                }
            }
        }

        // read external references
        readExternalLinks();

        schemaMap.clear();
    }

    private static OpcContainer openPackageReader(InputStream is) throws IOException
    {
        try {
            return OpcContainer.open(is);
        } catch (PackageFormatException e) {
            throw new OoxmlException(e);
        }
    }

    /**
     * Called by the constructor, collects the external link relations of the main part.
     */
    public final void readExternalLinks() {
        try {

            // Only relationships of this package part are scanned; each external link becomes a
            // CatalogItem of its id and target URI text appended to externalLinks, so each call
            // appends again.
            OpcPart externalSources = packagePart;

            String link = DocumentRelations.externalLink.relationType;

            externalSources.container.checkReadable();

            for (Relation item : externalSources.getRelationshipsByType(link))
            {
                this.externalLinks.add(new CatalogItem(item.id, item.getTargetUri().toString()));
            }

        } catch (PackageFormatException e) {
            throw new OoxmlException(e);
        }
    }

    @Override
    public WorkbookPackage getWorkbook()
    {
        // Satisfies DocumentProvider by returning this package itself.
        return this;
    }

    public void addComment(CommentPart part) {

        // A key with no list gets a new one, and a part already present under its key, judged by
        // equals, is not added again.
        List<CommentPart> partsForRef = this.commentsByKey.get(part.getKey());
        if (partsForRef == null) {
            partsForRef = new ArrayList<>(1);
            this.commentsByKey.put(part.getKey(), partsForRef);
        }

        if (!partsForRef.contains(part)) {
            partsForRef.add(part);
        }
    }

    public final void readSheetParts()
    {
        ActiveSheetDocument ctWorkbook;

        Object clazz;

        // Only active-sheet and sheets relations are handled here; others are ignored.
        for (DocumentPart part : getRelations()) {

            String type = part.relationship.type;

            if (type.equals(DocumentRelations.activeSheet.relationType)) {
                // The part stream is parsed here, before read() is called on the same part.
                InputStream inputStream = part.packagePart.getInputStream();
                clazz = XmlContext.getInstance().parse(inputStream, ActiveSheetDocument.TYPE, null);
                ctWorkbook = (ActiveSheetDocument)clazz;
                this.activeSheet = (ActiveSheetPart) part;
                this.activeSheet.read();
                ActiveSheetPart sheet = this.activeSheet;
                for (DefinedNameRecord ctSheet : ctWorkbook.getContainer().getItems())
                {
                    // Each name record is copied into a new entry of the active sheet's content,
                    // and the SheetPart wraps the copy, not the parsed original.
                    DefinedNameRecord copy = sheet.content.addNewEntry();
                    copy.set(ctSheet);

                    SheetPart sheetData = new SheetPart(copy, sheet);
                    sheet.sheets.add(sheetData);
                }
            }
            else if (type.equals(DocumentRelations.sheets.relationType))
            {
                InputStream inputStream = part.packagePart.getInputStream();
                clazz = XmlContext.getInstance().parse(inputStream, SheetsDocument.TYPE, null);
                SheetsDocument chart = (SheetsDocument)clazz;
                for (DefinedNameRecord ctSheet : chart.getContainer().getItems())
                {
                    this.sheetsById.put(ctSheet.getId().intValue(), new SheetPart(this, ctSheet));
                }
            }
        }
    }
}
