/*
 * Looks up Font objects by name in a Hashtable supplied by the caller. Unknown names return null.
 */
package unnamed;

import java.awt.Font;
import java.util.Hashtable;

public class FontTable2 {

  public Hashtable fonts;

  public FontTable2(Hashtable fonts) {
    this.fonts = fonts;
  }
  
  public Font getFont(String name) {
    return (Font) fonts.get(name);
  }
  
}
