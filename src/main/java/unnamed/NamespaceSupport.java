/*
 * Keeps a stack of namespace contexts, each holding prefix-to-URI and URI-to-prefix Hashtables.
 * reset discards any earlier state and installs a fresh root context at depth 0. In that root it
 * binds the "xml" prefix to the XML namespace URI in both directions and records "xml" as a
 * declared prefix.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class NamespaceSupport
{
  public Context currentContext;
  public int contextDepth;
  public Context[] contexts;
  
  static
  {
    new Vector<>().elements();
  }
  
  public NamespaceSupport()
  {
    reset();
  }
  
  public void reset()
  {
    // reset allocates a new 32-slot array, so earlier contexts are dropped instead of cleared.
    Context[] contexts = this.contexts = new Context[32];
    this.contextDepth = 0;
    Context context = new Context();
    this.currentContext = context;
    contexts[0] = context;
    // A new Context starts with declaringTable true and has already run copyTables in its
    // constructor, so both of these guards pass for the root.
    if (!context.declaringTable) {
      throw new IllegalStateException("can't declare any more prefixes in this context");
    }
    if (!context.tablesCopied) {
      context.copyTables();
    }
    if (context.declaredPrefixes == null) {
      context.declaredPrefixes = new Vector<>();
    }
    String prefix = "xml".intern();
    String uri = "http://www.w3.org/XML/1998/namespace".intern();
    // The prefix here is always "xml", so the else branch stores the mapping.
    if ("".equals(prefix))
    {
      "".equals(uri);
    }
    else
    {
      context.prefixToUri.put(prefix, uri);
      context.uriToPrefix.put(uri, prefix);
    }
    context.declaredPrefixes.addElement(prefix);
  }
  
  public final class Context
  {
    public boolean declaringTable = true;
    public Vector declaredPrefixes = null;
    public Hashtable prefixToUri;
    public Hashtable uriToPrefix;
    public boolean tablesCopied = false;
    
    public Context()
    {
      copyTables();
    }
    
    public final void copyTables()
    {
      Hashtable prefixes = this.prefixToUri;
      // Cloning gives this context its own shallow copy, so later puts do not alter the table it
      // came from; null tables are replaced with empty ones.
      this.prefixToUri = prefixes != null ? (Hashtable)prefixes.clone() : new Hashtable<>();
      Hashtable uris = this.uriToPrefix;
      this.uriToPrefix = uris != null ? (Hashtable)uris.clone() : new Hashtable<>();
      new Hashtable<>();
      new Hashtable<>();
      this.tablesCopied = true;
    }
  }
}
