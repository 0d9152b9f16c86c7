package unnamed;

public interface cra extends mma
{
    public static final ema e =
            kma.g(cra.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").d("");
}
