/*
 * Declares a type interface whose constant initialisation registers "_BI_anyType" with the
 * serializer registry.
 */
package unnamed;

public interface ArrayType2 extends XmlTypeBase {
    boolean registered = register();

    static boolean register() {
        Serializers.getRegistry().registerType("_BI_anyType");
        return true;
    }

    ArrayType2 restrictTo(ArrayType2 other);

    ArrayType2[] findTypes(String pathSyntax);

    ArrayType2 cloneType();
}
