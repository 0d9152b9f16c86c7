package unnamed;

import java.util.HashMap;

/** Int values by Integer key. */
public class IntStore extends HashMap<Integer, Integer> {
}
