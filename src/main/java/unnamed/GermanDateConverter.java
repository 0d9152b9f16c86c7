/*
 * Configures DateTokenConverter with the letters JjTt and the string yydd.
 */
package unnamed;

/** German date letters: J (Jahr) for year, T (Tag) for day. */
public class GermanDateConverter extends DateTokenConverter {

    public GermanDateConverter() {
        super("JjTt", "yydd");
    }
}
