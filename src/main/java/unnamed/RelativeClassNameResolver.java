/*
 * Makes type ids relative to the package of the base type. Names in that package or below are
 * written with a leading '.' and without the package, and ids that start with '.' are expanded
 * back before normal resolution. For example, with base a.b.C, a.b.D is written as ".D" and
 * a.b.x.E as ".x.E".
 */
package unnamed;

public class RelativeClassNameResolver extends ClassNameIdResolverBase {
    public final String packageName;
    public final String packagePrefix;

    public RelativeClassNameResolver(JavaType javaType, tz2 serializationConfig) {
        super(javaType, serializationConfig);
        String s = javaType.rawClass.getName();
        // 46 is the character code of '.', so this finds the last package separator; a class in
        // the default package has none.
        int lastIndexOf = s.lastIndexOf(46);
        if (lastIndexOf < 0) {
            // In the default package packagePrefix is ".", which no class name starts with, so
            // typeIdFor then returns full names unchanged.
            this.packageName = "";
            this.packagePrefix = ".";
            return;
        }
        // For a.b.C, packagePrefix is "a.b." and packageName is "a.b".
        this.packagePrefix = s.substring(0, lastIndexOf + 1);
        this.packageName = s.substring(0, lastIndexOf);
    }

    @Override
    public String typeIdFor(Object obj) {
        String name = obj.getClass().getName();
        // keeps the leading '.' so the id stays relative
        return name.startsWith(this.packagePrefix) ? name.substring(this.packagePrefix.length() - 1) : name;
    }

    @Override
    public JavaType resolveId(String str, DeserializationContext deserializerContext) {
        // With base a.b.C, ".D" becomes "a.b.D"; in the default package the dot is dropped, giving
        // "D". Ids without a leading dot pass through unchanged.
        if (str.startsWith(".")) {
            StringBuilder sb = new StringBuilder(str.length() + this.packageName.length());
            if (this.packageName.length() == 0) {
                str = str.substring(1);
            } else {
                sb.append(this.packageName);
            }
            str = sb.append(str).toString();
        }
        return super.resolveId(str, deserializerContext);
    }
}
