/*
 * Marker interface; adds no members to those inherited from XmlNode.
 */
package unnamed;

public interface ConfigContract extends XmlNode
{

}
