package unnamed;

/** The document an XmlNode belongs to. */
public class XmlDocument
{
}
