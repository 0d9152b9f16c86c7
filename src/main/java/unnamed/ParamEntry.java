package unnamed;

/** A name=value parameter of a header value (e.g. max-age=60 of Cache-Control). */
public final class ParamEntry {
}
