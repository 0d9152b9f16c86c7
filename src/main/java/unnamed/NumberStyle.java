/*
 * A plain data holder with public fields; both lists start empty and are raw ArrayLists.
 */
package unnamed;

import java.util.ArrayList;

/** An ODF number:number-style: its name, kind and child elements (NumberStyleElement with attribute pairs). */
public class NumberStyle {
    public String name;
    public int kind;
    public int type;
    public int formatIndex;
    public boolean multiSection;
    public ArrayList properties = new ArrayList();
    public ArrayList attributes = new ArrayList();
}
