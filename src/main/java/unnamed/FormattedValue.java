package unnamed;

/** A value written with a number format code (TEXT): the text, or failed when the code does not apply. */
public class FormattedValue {
    public final String text;
    public final boolean failed;

    public FormattedValue(String text, boolean failed) {
        this.text = text;
        this.failed = failed;
    }

    public String getText() {
        return text;
    }
}
