// Stand-in for the ads SDK's JSON converters of its response-normalize call: lets the code compile and run; no ads JS engine runs, so nothing is converted.
package unnamed;

public final class NormalizeKeys implements InputConverter<Object>, OutputConverter<Object> {
    public static final NormalizeKeys DEFAULT_CONVERTER = new NormalizeKeys();
}
