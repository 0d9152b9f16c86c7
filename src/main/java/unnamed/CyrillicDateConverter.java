/*
 * Hands DateTokenConverter a nine-letter string and the nine-letter pattern yyddhhMms, equal in
 * length.
 */
package unnamed;

/** Cyrillic date letters: \u0413 year, \u0414 day, \u0427 hour, \u041c month, \u043c minute, \u0441 second. */
public class CyrillicDateConverter extends DateTokenConverter {

    public CyrillicDateConverter() {
        super("\u0413\u0433\u0414\u0434\u0427\u0447\u041c\u043c\u0441", "yyddhhMms");
    }
}
