package unnamed;

/** The input text a parse error refers to, kept with the error for its message. */
public class LocationDetails {
}
