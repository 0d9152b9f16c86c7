package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable parse result: label and properties start as null, and the four lists start empty, with
 * buffers given an initial capacity of one.
 */
public class ParsedSection {
    public String label = null;
    public HashMap properties = null;
    public ArrayList children = new ArrayList();
    public ArrayList segments = new ArrayList();
    public ArrayList references = new ArrayList();
    public ArrayList buffers = new ArrayList(1);
}
