package unnamed;

/** Gson, plus the JSON number check its adapters call. */
public class Gson extends com.google.gson.Gson {
    /** JSON has no NaN or infinite numbers. */
    public static void checkValidFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value
                    + " is not a valid double value as per JSON specification. To override this"
                    + " behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
    }
}
