package unnamed;

/** Locale dependent settings shared by the render settings and their formula engine. */
public class LocaleSettings
{
}
