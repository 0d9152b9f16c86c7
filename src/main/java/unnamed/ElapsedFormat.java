package unnamed;

/**
 * An elapsed-time section such as [h]:mm:ss. The bracketed unit shows the total hours, minutes or
 * seconds of the value (in days); the smaller units show what is left of the next larger one.
 */
public class ElapsedFormat extends Formatter2 {
    public final String pattern;
    public final Spec spec;

    /** Which unit the bracket totals: "h", "m" or "s". */
    public static class Spec {
        public final String code;

        public Spec(String code) {
            this.code = code;
        }
    }

    public ElapsedFormat(ConverterContext context, String pattern) {
        super(context);
        this.pattern = pattern;
        String code = "h";
        int open = pattern.indexOf('[');
        if (open >= 0 && open + 1 < pattern.length()) {
            code = String.valueOf(Character.toLowerCase(pattern.charAt(open + 1)));
        }
        this.spec = new Spec(code);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getPrecedence() {
        return 3;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        FormulaResult r = super.evaluate(event, kind, value);
        if (r.type != 7) {
            return r;
        }
        double days = kind == 16 ? toSerialNumber((DateTimeValue) value) : ((Number) value).doubleValue();
        result.reset();
        result.set(1, format(days));
        return result;
    }

    /** Writes days through the pattern. */
    public String format(double days) {
        long totalSeconds = Math.round(Math.abs(days) * 86400.0);
        StringBuilder out = new StringBuilder(days < 0 ? "-" : "");
        char[] s = pattern.toCharArray();
        for (int i = 0; i < s.length; i++) {
            char c = s[i];
            if (c == '[') {
                int close = pattern.indexOf(']', i);
                int width = close - i - 1;
                long total = "h".equals(spec.code) ? totalSeconds / 3600
                        : "m".equals(spec.code) ? totalSeconds / 60 : totalSeconds;
                out.append(pad(total, width));
                i = close;
            } else if (c == 'h' || c == 'H' || c == 'm' || c == 'M' || c == 's' || c == 'S') {
                int j = i;
                while (j < s.length && Character.toLowerCase(s[j]) == Character.toLowerCase(c)) {
                    j++;
                }
                char unit = Character.toLowerCase(c);
                long part = unit == 'h' ? totalSeconds / 3600 % 24 : unit == 'm' ? totalSeconds / 60 % 60 : totalSeconds % 60;
                out.append(pad(part, j - i));
                i = j - 1;
            } else if (c == '"') {
                int j = i + 1;
                while (j < s.length && s[j] != '"') {
                    out.append(s[j++]);
                }
                i = j;
            } else if (c == '\\' && i + 1 < s.length) {
                out.append(s[++i]);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String pad(long n, int width) {
        String t = Long.toString(n);
        StringBuilder b = new StringBuilder();
        for (int k = t.length(); k < width; k++) {
            b.append('0');
        }
        return b.append(t).toString();
    }
}
