/*
 * Date token converter set up with the Italian letters AaGg against yydd.
 */
package unnamed;

/** Italian date letters: A (anno) for year, G (giorno) for day. */
public class ItalianDateConverter extends DateTokenConverter {

    public ItalianDateConverter() {
        super("AaGg", "yydd");
    }
}
