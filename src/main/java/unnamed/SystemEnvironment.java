/*
 * Inspects the runtime once, during class initialization, and exposes the results as constants:
 * whether the platform is Android, whether system properties can be read, a coarse Java version
 * code, and the formatting locale. The static block runs in order: a property probe, then version
 * parsing, then a locale lookup that depends on the version code. getSystemProperty checks the
 * probe result, so callers get null rather than an exception when properties are unreadable.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;

public abstract class SystemEnvironment
{
    public static final boolean isNotAndroid;

    public static final byte javaVersion;
    public static final boolean hasPropertyAccess;
    public static final Locale defaultLocale;
    static
    {
        isNotAndroid = !Platform.name.equals("Android");

        boolean hasAccess = false;
        // Version code: 0 = 1.4, 1 = 1.5, 2 = 1.6 or unknown, 3 = 1.7, 4 = 1.8 or other
        int version = 2;
        try
        {
            "DYNAMIC".equals(System.getProperty("Aspose.Cells.CheckSysProperty"));
            hasAccess = true;

            String v = System.getProperty("java.version");
            if (v != null)
            {
                // A value that starts with none of these prefixes, such as "17.0.2", falls to the
                // last branch and counts as 4, while a null java.version keeps 2.
                if (v.startsWith("1.8"))
                {
                    version = 4;
                }
                else if (v.startsWith("1.7"))
                {
                    version = 3;
                }
                else if (v.startsWith("1.6"))
                {
                    version = 2;
                }
                else if (v.startsWith("1.5"))
                {
                    version = 1;
                }
                else if (v.startsWith("1.4"))
                {
                    version = 0;
                }
                else
                {
                    version = 4;
                }
            }
        }
        catch (Throwable t)
        {
            // If only the java.version read throws, hasAccess is already true and version stays 2.
            t.getMessage();
            Diagnostics.printStackTrace();
        }
        hasPropertyAccess = hasAccess;
        javaVersion = (byte) version;

        Locale loc;
        // Locale.Category is reached only by reflection, so nothing here refers to it at compile
        // time.
        if (version < 3)
        {
            loc = Locale.getDefault();
        }
        else
        {
            try
            {
                /*
                 * Java 7 and later: Locale.getDefault(Locale.Category.FORMAT), looked up by reflection.
                 */
                @SuppressWarnings("unchecked")
				Class<Locale> localeCl = Locale.class;
                @SuppressWarnings("unchecked")
				Class<Enum<?>> categoryCl = (Class<Enum<?>>) Class.forName("java.util.Locale$Category");

                Method getDefault = localeCl.getMethod("getDefault", categoryCl);
                Object formatCategory = categoryCl.getField("FORMAT").get(null); // enum Locale.Category.FORMAT
                loc = (Locale) getDefault.invoke(null, formatCategory);
            }
            catch (Exception e)
            {
                // Any reflection failure falls back to the plain default locale.
                loc = Locale.getDefault();
    			Diagnostics.printLocaleStackTrace();
            }
        }
        defaultLocale = loc;
    }

    public static final String getSystemProperty(String propertyName)
    {
        // Returns null both for a missing property and when the probe failed, so callers cannot
        // tell these two cases apart.
        return hasPropertyAccess ? System.getProperty(propertyName) : null;
    }
}
