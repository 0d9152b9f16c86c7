/*
 * Rewrites the point lists of a diagram data element so that each data point matching a linked
 * drawing by model ID carries that drawing's current text and an extension list. The constructor
 * stores the source data and the presentation. layoutPart and writerContext start null and must be
 * assigned before restoreDataPoints runs: a point with a presAssocID is redirected into
 * layoutPart's data element, and writerContext is handed to the ShapeWriter. Text and extension
 * content are written to an in-memory stream, parsed back with the shared parser and attached as
 * elements.
 */
package unnamed;

import java.util.ArrayList;

public class DiagramDataRestorer
{

    /**
     * Positions matter: index 0 marks the point list, 3 and 4 mark the text and extension children
     * that get replaced, and 5 marks the property set kept on the point.
     */
    public static final BuiltinStyleNames SKIP_TAGS = new BuiltinStyleNames("ptLst", "bg", "whole", "t", "extLst", "prSet");

    public DiagramDataRestorer(DataModel diagramdata, Presentation presentation)
    {
        sourceData = null;
        this.presentation = null;
        // Stays null until the caller sets it; restoreDataPoints dereferences it whenever a point
        // carries a presAssocID.
        layoutPart = null;
        writerContext = null;
        childNodes = null;
        parser = new ToggleHandler();
        sourceData = diagramdata;
        this.presentation = presentation;
    }

    // rebuilds the text and extension list of each data point from its linked drawing
    public final void restoreDataPoints(XmlElement xmlelement)
    {
        // Adds an xmlns:r declaration, taken from the presentation's relationship namespace, only
        // when the element's attribute list has no entry named r.
        if(xmlelement.getOwnerDocument().findChild("r") == null)
        {
            ElementAttributes document = xmlelement.getOwnerDocument();
            XlsxZipEntry stringresource = presentation.relationshipNamespace;
            String s = stringresource.getUri();
            XmlNode xmlnamespace = new XmlAttribute(document.factory);
            xmlnamespace.localName = "xmlns:r";
            xmlnamespace.text = s;
            ByteUtil2.add(document.nodes, xmlnamespace);
        }
        // Only ptLst children are processed; each one is handled on its own.
        for(XmlNode obj = xmlelement.getFirstChild(); obj != null; obj = obj.getNextSibling())
            if(SKIP_TAGS.indexOf(obj.localName) == 0)
            {
                XmlNode xmlnode1 = (XmlElement)obj;
                // Rebuilt for every point list from the non-null shape links, so within one list
                // each link can be matched once.
                childNodes = new ArrayList();
                for(int i = 0; i < sourceData.shapeLinks.length; i++)
                    if(sourceData.shapeLinks[i] != null)
                        childNodes.add(sourceData.shapeLinks[i]);

                for(XmlNode child = xmlnode1.getFirstChild(); child != null; child = child.getNextSibling())
                    if("pt".equals(child.localName))
                    {
                        XmlElement point = (XmlElement)child;
                        // The point's modelId attribute; a point without one is never matched and
                        // keeps its children unchanged.
                        XmlNode mdtaparser4 = point.getOwnerDocument().findChild("modelId");
                        ArrayList nodes = childNodes;
                        String modelId;
                        if(mdtaparser4 == null)
                            modelId = null;
                        else
                            modelId = mdtaparser4.text;
                        ShapeLink shapelink = null;
                        if(modelId != null)
                        {
                            // Linear search for the first link whose drawing has the same model
                            // ID. The matched link is removed, so when two points share an ID the
                            // second takes the next such link, or none.
                            int j = 0;
                            while(j < nodes.size()) 
                            {
                                ShapeLink candidate = (ShapeLink)nodes.get(j);
                                if(StringUtils.equal(candidate.drawing.modelId, modelId))
                                {
                                    nodes.remove(j);
                                    shapelink = candidate;
                                    break;
                                }
                                j++;
                            }
                        }
                        if(shapelink != null)
                        {
                            XmlNode prSet = point.getFirstChild();
                            while(prSet != null && !StringUtils.equal(prSet.localName, "prSet")) 
                                prSet = prSet.getNextSibling();
                            String s1 = null;
                            if(prSet != null)
                                s1 = ((XmlElement)prSet).getAttributeValue("presAssocID");
                            // When the property set names a presAssocID, the edits go to the point
                            // found under that ID in layoutPart's data element instead of this
                            // one.
                            if(s1 != null)
                                point = PointFinder.find((XmlElement)layoutPart.dataElement, s1);
                            ArrayList arraylist = new ArrayList();
                            XmlNode xmlnode2 = point.getFirstChild();
                            XmlElement extList = null;
                            // Sorts the point's children. Text children are dropped, an existing
                            // extension list is set aside for reuse, and everything else is kept
                            // in order. prSet is reset to any property set found on the point now
                            // being edited.
                            for(; xmlnode2 != null; xmlnode2 = xmlnode2.getNextSibling())
                            {
                                int k = SKIP_TAGS.indexOf(xmlnode2.localName);
                                switch(k)
                                {
                                case 3:
                                    xmlnode2 = (XmlElement)xmlnode2;
                                    break;

                                case 4:
                                    extList = (XmlElement)xmlnode2;
                                    break;

                                default:
                                    arraylist.add(xmlnode2);
                                    if(k == 5)
                                        prSet = xmlnode2;
                                    break;
                                }
                            }

                            // Reattaching only the kept children puts them first; the new text
                            // element and then the extension list are appended after them.
                            point.clearChildren();
                            for(int l = 0; l < arraylist.size(); l++)
                                point.appendChild((XmlNode)arraylist.get(l));

                            DrawingObject drawing = shapelink.drawing;
                            // Text is rebuilt only for drawings that ExtensionShapeWriter does not
                            // exclude and that have a text body; otherwise the point ends up with
                            // no text child.
                            if(!ExtensionShapeWriter.isExcluded(drawing) && drawing.textBody != null)
                            {
                                // ShapeWriter emits a dgm:t element into memory. The buffer is
                                // rewound to position 0 before parsing and is closed even if
                                // writing or parsing throws, in which case nothing is appended.
                                ByteOutput inputstream = new ByteOutput(0);
                                XmlElement xmlelement1;
                                try
                                {
                                    XmlStreamWriter xmlstreamwriter = new XmlStreamWriter(inputstream, Charset2.utf8());
                                    new ShapeWriter(xmlstreamwriter, shapelink.drawing, "a", writerContext).write("dgm:t");
                                    xmlstreamwriter.output.flush();
                                    inputstream.seek(0L, 0);
                                    XmlParser xmlparser = new XmlParser(inputstream);
                                    xmlelement1 = (XmlElement)xmlparser.parse(parser, false);
                                }
                                finally
                                {
                                    inputstream.close();
                                }
                                point.appendChild(xmlelement1);
                                // Once the drawing has non-empty plain text, the first phldr
                                // attribute on the property set is removed.
                                if(prSet != null && !StringUtils.isEmpty(drawing.getPlainText()))
                                {
                                    ElementAttributes attributes = prSet.getOwnerDocument();
                                    int i1 = 0;
                                    while(i1 < attributes.size()) 
                                    {
                                        if(StringUtils.equal(attributes.get(i1).localName, "phldr"))
                                        {
                                            attributes.nodes.remove(i1);
                                            break;
                                        }
                                        i1++;
                                    }
                                }
                            }
                            // An existing extension list is emptied and reused; otherwise a new
                            // dgm:extLst element is created with the point.
                            if(extList != null)
                            {
                                extList.clearChildren();
                            } else
                            {
                                extList = new XmlElement(point);
                                extList.prefix = "dgm";
                                extList.localName = "extLst";
                            }
                            // Writes one a:ext element with a fixed uri attribute. ExtensionWriter
                            // fills its body for the link under the 2010 diagram drawing
                            // namespace, and the result is parsed back into the extension list.
                            ExtensionShapeWriter wmlparser1 = new ExtensionWriter(shapelink);
                            ByteOutput inputstream1 = new ByteOutput(0);
                            try
                            {
                                XmlStreamWriter xmlstreamwriter1 = new XmlStreamWriter(inputstream1, Charset2.utf8());
                                xmlstreamwriter1.writeStartElement(null, "a:ext");
                                xmlstreamwriter1.writeAttribute("uri", "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
                                wmlparser1.writeExtension(xmlstreamwriter1, "http://schemas.microsoft.com/office/drawing/2010/diagram");
                                xmlstreamwriter1.writeEndElement();
                                xmlstreamwriter1.output.flush();
                                inputstream1.seek(0L, 0);
                                extList.appendChild(new XmlParser(inputstream1).parse(parser, false));
                            }
                            finally
                            {
                                inputstream1.close();
                            }
                            point.appendChild(extList);
                        }
                    }

            }

    }

    public DataModel sourceData;
    public Presentation presentation;
    public ShapeModel layoutPart;
    public WriterContext writerContext;
    /**
     * Shape links of the current point list that are still unmatched; each match removes its
     * entry.
     */
    public ArrayList childNodes;
    /**
     * Parser handler passed to every reparse of generated XML.
     */
    public ViewFactory parser;

}
