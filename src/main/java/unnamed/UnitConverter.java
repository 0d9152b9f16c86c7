/*
 * Resolves both unit names against static tables filled once in the static initializer, then
 * converts through the base unit of their shared category. lookup returns a unit's category and
 * its factor to the base unit, with any prefix already folded into that factor. convert rejects
 * unknown or mismatched pairs, multiplies by the source factor and divides by the target factor.
 * Temperatures go through kelvin instead, because their scales are offset as well as scaled.
 * result rounds every answer before wrapping it as a value.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;

/**
 * The CONVERT function: converts a number between units of one category (mass, distance, time,
 * pressure, force, energy, power, magnetism, temperature, volume, area, information, speed).
 * Metric units take the decimal prefixes (k, m, u, ...), bit and byte also the binary ones
 * (ki, Mi, ...); a prefix on an area or volume unit is squared or cubed ("cm2"). Unknown units,
 * units of different categories and prefixes a unit does not take give #N/A.
 */
public final class UnitConverter {
    /** Category and factor to the category's base unit; metric units take prefixes. */
    private static final class Unit {
        /**
         * Index of one of the category constants; two units convert only when these match.
         */
        final int category;
        /**
         * How many base units one of this unit equals, for example 1609.344 metres for mi.
         */
        final double factor;
        /**
         * Only units with this flag accept a decimal or binary prefix in lookup.
         */
        final boolean metric;
        /**
         * Exponent applied to the prefix scale: 2 for square units, 3 for cubic units and 1
         * otherwise.
         */
        final int power;

        Unit(int category, double factor, boolean metric, int power) {
            this.category = category;
            this.factor = factor;
            this.metric = metric;
            this.power = power;
        }
    }

    private static final int MASS = 0, DISTANCE = 1, TIME = 2, PRESSURE = 3, FORCE = 4, ENERGY = 5,
            POWER = 6, MAGNETISM = 7, TEMPERATURE = 8, VOLUME = 9, AREA = 10, INFORMATION = 11,
            SPEED = 12;

    /**
     * Unit name to its data; names are case-sensitive, so Pica and pica are different units.
     */
    private static final HashMap<String, Unit> UNITS = new HashMap<>();
    private static final HashMap<String, Double> PREFIXES = new HashMap<>();
    /**
     * Consulted only for information units, and only after the decimal table misses.
     */
    private static final HashMap<String, Double> BINARY_PREFIXES = new HashMap<>();

    static {
        add(MASS, 1.0, true, 1, "g");
        add(MASS, 14593.9029372064, false, 1, "sg");
        add(MASS, 453.59237, false, 1, "lbm");
        add(MASS, 1.660538782E-24, true, 1, "u");
        add(MASS, 28.349523125, false, 1, "ozm");
        add(MASS, 6350.29318, false, 1, "stone");
        add(MASS, 907184.74, false, 1, "ton");
        add(MASS, 0.06479891, false, 1, "grain");
        add(MASS, 45359.237, false, 1, "cwt", "shweight");
        add(MASS, 50802.34544, false, 1, "uk_cwt", "lcwt", "hweight");
        add(MASS, 1016046.9088, false, 1, "uk_ton", "LTON", "brton");

        add(DISTANCE, 1.0, true, 1, "m");
        add(DISTANCE, 1609.344, false, 1, "mi");
        add(DISTANCE, 1852.0, false, 1, "Nmi");
        add(DISTANCE, 0.0254, false, 1, "in");
        add(DISTANCE, 0.3048, false, 1, "ft");
        add(DISTANCE, 0.9144, false, 1, "yd");
        add(DISTANCE, 1E-10, true, 1, "ang");
        add(DISTANCE, 1.143, false, 1, "ell");
        add(DISTANCE, 9460730472580800.0, true, 1, "ly");
        add(DISTANCE, 3.08567758128155E16, true, 1, "parsec", "pc");
        add(DISTANCE, 0.0254 / 72, false, 1, "Picapt", "Pica");
        add(DISTANCE, 0.0254 / 6, false, 1, "pica");
        add(DISTANCE, 1609.34721869444, false, 1, "survey_mi");

        add(TIME, 31557600.0, false, 1, "yr");
        add(TIME, 86400.0, false, 1, "day", "d");
        add(TIME, 3600.0, false, 1, "hr");
        add(TIME, 60.0, false, 1, "mn", "min");
        add(TIME, 1.0, true, 1, "sec", "s");

        add(PRESSURE, 1.0, true, 1, "Pa", "p");
        add(PRESSURE, 101325.0, true, 1, "atm", "at");
        add(PRESSURE, 133.322, true, 1, "mmHg");
        add(PRESSURE, 6894.75729316836, false, 1, "psi");
        add(PRESSURE, 101325.0 / 760, false, 1, "Torr");

        add(FORCE, 1.0, true, 1, "N");
        add(FORCE, 1E-5, true, 1, "dyn", "dy");
        add(FORCE, 4.4482216152605, false, 1, "lbf");
        add(FORCE, 0.00980665, true, 1, "pond");

        add(ENERGY, 1.0, true, 1, "J");
        add(ENERGY, 1E-7, true, 1, "e");
        add(ENERGY, 4.184, true, 1, "c");
        add(ENERGY, 4.1868, true, 1, "cal");
        add(ENERGY, 1.60217653E-19, true, 1, "eV", "ev");
        add(ENERGY, 2684519.53769617, false, 1, "HPh", "hh");
        add(ENERGY, 3600.0, true, 1, "Wh", "wh");
        add(ENERGY, 1.3558179483314, false, 1, "flb");
        add(ENERGY, 1055.05585262, false, 1, "BTU", "btu");

        add(POWER, 745.69987158227, false, 1, "HP", "h");
        add(POWER, 735.49875, false, 1, "PS");
        add(POWER, 1.0, true, 1, "W", "w");

        add(MAGNETISM, 1.0, true, 1, "T");
        add(MAGNETISM, 1E-4, true, 1, "ga");

        // Temperature factors are 1 because the scaling happens in toKelvin and fromKelvin; only K
        // and kel accept prefixes.
        add(TEMPERATURE, 1.0, false, 1, "C", "cel");
        add(TEMPERATURE, 1.0, false, 1, "F", "fah");
        add(TEMPERATURE, 1.0, true, 1, "K", "kel");
        add(TEMPERATURE, 1.0, false, 1, "Rank");
        add(TEMPERATURE, 1.0, false, 1, "Reau");

        add(VOLUME, 4.92892159375E-6, false, 1, "tsp");
        add(VOLUME, 5E-6, false, 1, "tspm");
        add(VOLUME, 1.478676478125E-5, false, 1, "tbs");
        add(VOLUME, 2.95735295625E-5, false, 1, "oz");
        add(VOLUME, 2.365882365E-4, false, 1, "cup");
        add(VOLUME, 4.73176473E-4, false, 1, "pt", "us_pt");
        add(VOLUME, 5.6826125E-4, false, 1, "uk_pt");
        add(VOLUME, 9.46352946E-4, false, 1, "qt");
        add(VOLUME, 1.1365225E-3, false, 1, "uk_qt");
        add(VOLUME, 3.785411784E-3, false, 1, "gal");
        add(VOLUME, 4.54609E-3, false, 1, "uk_gal");
        add(VOLUME, 1E-3, true, 1, "l", "L", "lt");
        add(VOLUME, 1E-30, true, 3, "ang3", "ang^3");
        add(VOLUME, 0.158987294928, false, 1, "barrel");
        add(VOLUME, 0.03523907016688, false, 1, "bushel");
        add(VOLUME, 0.028316846592, false, 1, "ft3", "ft^3");
        add(VOLUME, 1.6387064E-5, false, 1, "in3", "in^3");
        add(VOLUME, 8.46786664623715E47, true, 3, "ly3", "ly^3");
        add(VOLUME, 1.0, true, 3, "m3", "m^3");
        add(VOLUME, 4168181825.44058, false, 1, "mi3", "mi^3");
        add(VOLUME, 0.764554857984, false, 1, "yd3", "yd^3");
        add(VOLUME, 6352182208.0, false, 1, "Nmi3", "Nmi^3");
        add(VOLUME, 4.39039566186557E-11, false, 1, "Picapt3", "Picapt^3", "Pica3", "Pica^3");
        add(VOLUME, 2.8316846592, false, 1, "GRT", "regton");
        add(VOLUME, 1.13267386368, false, 1, "MTON");

        add(AREA, 4046.8564224, false, 1, "uk_acre");
        add(AREA, 4046.87260987425, false, 1, "us_acre");
        add(AREA, 1E-20, true, 2, "ang2", "ang^2");
        add(AREA, 100.0, false, 1, "ar");
        add(AREA, 0.09290304, false, 1, "ft2", "ft^2");
        add(AREA, 10000.0, false, 1, "ha");
        add(AREA, 0.00064516, false, 1, "in2", "in^2");
        add(AREA, 8.95054210748189E31, true, 2, "ly2", "ly^2");
        add(AREA, 1.0, true, 2, "m2", "m^2");
        add(AREA, 2500.0, false, 1, "Morgen");
        add(AREA, 2589988.110336, false, 1, "mi2", "mi^2");
        add(AREA, 3429904.0, false, 1, "Nmi2", "Nmi^2");
        add(AREA, 1.24452160493827E-7, false, 1, "Picapt2", "Pica2", "Pica^2", "Picapt^2");
        add(AREA, 0.83612736, false, 1, "yd2", "yd^2");

        add(INFORMATION, 1.0, true, 1, "bit");
        add(INFORMATION, 8.0, true, 1, "byte");

        add(SPEED, 1852.0 / 3600 * 1.00064, false, 1, "admkn");
        add(SPEED, 1852.0 / 3600, false, 1, "kn");
        add(SPEED, 1.0 / 3600, true, 1, "m/h", "m/hr");
        add(SPEED, 1.0, true, 1, "m/s", "m/sec");
        add(SPEED, 0.44704, false, 1, "mph");

        // Prefix names in parallel with their powers of ten; e and da both mean 10.
        String[] names = {"Y", "Z", "E", "P", "T", "G", "M", "k", "h", "da", "e", "d", "c", "m", "u", "n", "p", "f", "a", "z", "y"};
        int[] exponents = {24, 21, 18, 15, 12, 9, 6, 3, 2, 1, 1, -1, -2, -3, -6, -9, -12, -15, -18, -21, -24};
        for (int i = 0; i < names.length; i++) {
            PREFIXES.put(names[i], Math.pow(10, exponents[i]));
        }
        String[] binary = {"ki", "Mi", "Gi", "Ti", "Pi", "Ei", "Zi", "Yi"};
        for (int i = 0; i < binary.length; i++) {
            // ki is 2^10 = 1024, and each later prefix adds another factor of 1024, up to Yi at
            // 2^80.
            BINARY_PREFIXES.put(binary[i], Math.pow(2, 10 * (i + 1)));
        }
    }

    private UnitConverter() {
    }

    private static void add(int category, double factor, boolean metric, int power, String... names) {
        for (String name : names) {
            // A later name with the same spelling replaces an earlier one.
            UNITS.put(name, new Unit(category, factor, metric, power));
        }
    }

    /** {category, factor} of a unit name with its prefix, or null when it is not known. */
    private static double[] lookup(String name) {
        // An exact match wins before any prefix is tried, so min is a minute and Pa is a pascal.
        Unit unit = UNITS.get(name);
        if (unit != null) {
            return new double[] {unit.category, unit.factor};
        }
        // Two-letter prefixes are tried before one-letter ones, so da and the binary prefixes are
        // found; the prefix must leave at least one character of unit name.
        for (int length = 2; length >= 1; length--) {
            if (name.length() <= length) {
                continue;
            }
            String prefix = name.substring(0, length);
            unit = UNITS.get(name.substring(length));
            // A prefix on a unit without the metric flag does not count as a match.
            if (unit == null || !unit.metric) {
                continue;
            }
            Double scale = PREFIXES.get(prefix);
            // For kibyte, ki is not a decimal prefix but byte is an information unit, so the scale
            // is 1024 and the factor is 8 * 1024 = 8192 bits.
            if (scale == null && unit.category == INFORMATION) {
                scale = BINARY_PREFIXES.get(prefix);
            }
            if (scale != null) {
                // The prefix scale is raised to the unit's power: cm2 is c (0.01) on m2, which
                // gives 0.01^2 = 1e-4 square metres.
                return new double[] {unit.category, unit.factor * Math.pow(scale, unit.power)};
            }
        }
        return null;
    }

    /** Kelvin of a temperature in the named scale (the scale's prefix factor applied first). */
    private static double toKelvin(double value, String scale) {
        // Rankine has no offset from absolute zero, and one Reaumur degree is 1.25 kelvin; any
        // other name reaching here is kelvin.
        switch (scale) {
            case "C":
            case "cel":
                return value + 273.15;
            case "F":
            case "fah":
                return (value - 32.0) * 5.0 / 9.0 + 273.15;
            case "Rank":
                return value * 5.0 / 9.0;
            case "Reau":
                return value * 1.25 + 273.15;
            default:
                return value;
        }
    }

    /**
     * Inverse of toKelvin: 373.15 kelvin gives 100 for C, 212 for F, 671.67 for Rank and 80 for
     * Reau.
     */
    private static double fromKelvin(double kelvin, String scale) {
        switch (scale) {
            case "C":
            case "cel":
                return kelvin - 273.15;
            case "F":
            case "fah":
                return (kelvin - 273.15) * 9.0 / 5.0 + 32.0;
            case "Rank":
                return kelvin * 9.0 / 5.0;
            case "Reau":
                return (kelvin - 273.15) * 0.8;
            default:
                return kelvin;
        }
    }

    /** The temperature scale a (possibly prefixed) unit names. */
    private static String scaleOf(String name) {
        // A name missing from the table carries a prefix, which is cut off by keeping the last
        // three letters for kel and the last letter otherwise: mK gives K and mkel gives kel.
        return UNITS.containsKey(name) ? name : name.substring(name.length() - (name.endsWith("kel") ? 3 : 1));
    }

    public static Value convert(double number, String from, String to) {
        double[] source = lookup(from);
        double[] target = lookup(to);
        // Unknown names and units of different categories both give #N/A.
        if (source == null || target == null || source[0] != target[0]) {
            return EvalError.NA;
        }
        if ((int) source[0] == TEMPERATURE) {
            // For temperatures the source factor holds only a prefix, for example 1e-3 for mK, and
            // it is applied before the offset; the target factor is divided out after it.
            double kelvin = toKelvin(number * source[1], scaleOf(from));
            return result(fromKelvin(kelvin, scaleOf(to)) / target[1]);
        }
        // For 1 km to mi this is 1 * 1000 / 1609.344, about 0.621371 miles.
        return result(number * source[1] / target[1]);
    }

    /** The result to the 15 significant digits numbers keep, so 6 tsp give exactly 2 tbs. */
    private static Value result(double value) {
        // These values pass through unchanged, because a BigDecimal cannot hold an infinity or NaN
        // and its constructor throws on them.
        if (value == 0.0 || Double.isInfinite(value) || Double.isNaN(value)) {
            return new IntNode(value);
        }
        // Rounding to 15 significant digits removes binary noise, so 0.30000000000000004 becomes
        // 0.3.
        return new IntNode(new BigDecimal(value).round(new MathContext(15)).doubleValue());
    }
}
