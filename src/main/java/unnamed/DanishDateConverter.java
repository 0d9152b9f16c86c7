/*
 * Hands DateTokenConverter the four letters and the pattern yyhh.
 */
package unnamed;

/** Danish date letters: \u00c5 (\u00e5r) for year, T (time) for hour. */
public class DanishDateConverter extends DateTokenConverter {

    public DanishDateConverter() {
        super("\u00c5\u00e5Tt", "yyhh");
    }
}
