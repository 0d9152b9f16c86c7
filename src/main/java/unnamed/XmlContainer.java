package unnamed;

/** A node that holds child nodes: the parent of an XmlNode. */
public interface XmlContainer extends XmlNode
{
}
