/*
 * Holds one static, mutable tag string that any code can read or write.
 */
package unnamed;

public class ConfigState {

    public static String currentTag;
}
