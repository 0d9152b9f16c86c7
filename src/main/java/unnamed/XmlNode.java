/*
 * Contract for an XML tree node that writes itself to a Writer, exposes its name, prefix, text and
 * type, and tracks its parent container and owning document.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public interface XmlNode extends Cloneable {

  void writeTo(Writer out) throws IOException;

  boolean isReadOnly();

  XmlContainer getParent();

  XmlDocument getDocument();

  void setDocument(XmlDocument owner);

  void setParentNode(XmlContainer parent);

  String getText();

  Object clone();

  boolean isDetached();

  String getName();

  String getPrefix();

  String getLocalValue();

  short getNodeType();


}
