/*
 * A node with descriptor COMPONENT and type code 15 whose attribute and namespace collections are
 * created lazily on first access and bound to this node.
 */
package unnamed;

public class ComponentNode extends BaseNode {

   public StyledBase attributes = null;
   public StyledNode namespaces = null;

   public ComponentNode() {
      descriptor = Descriptors.COMPONENT;
   }

   /**
    * The new node's constructor sets the descriptor before copyInto fills in the rest, honouring
    * the deep flag.
    */
   @Override
   public BaseNode cloneNode(boolean deep) {
      ComponentNode newnode = new ComponentNode();
      copyInto(newnode, deep);
      return newnode;
   }

    /**
     * The public fields may still be null; this getter and getNamespaces are the way to obtain a
     * non-null collection.
     */
    public StyledBase getAttributes() {
        if (attributes  == null) {
            attributes = new StyledBase(this);
        }
        return attributes;
    }

    public StyledNode getNamespaces() {
        if (namespaces == null) {
            namespaces = new StyledNode(this);
        }
        return namespaces;
    }

   @Override
   public int type() {
       return 15;
   }
}
