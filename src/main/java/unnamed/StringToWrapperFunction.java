/*
 * Shared function that wraps a String in a WrappedString and passes null through unchanged. A
 * non-String argument fails the cast.
 */
package unnamed;

public final class StringToWrapperFunction implements ObjectFunction {
    public static final ObjectFunction INSTANCE;

    @Override
    public final Object apply(Object value) {
        String text = (String) value;
        if (text == null) {
            return null;
        }
        return new WrappedString(text);
    }

    static {
        INSTANCE = new StringToWrapperFunction();
    }
}
