/*
 * Interface holding a named-value table with four entries, coded 1 to 4, and a DEFAULT constant.
 * DEFAULT comes from createDefault, which loads the XmlBeans type system for this class loader and
 * then returns the "auto" entry.
 */
package unnamed;

import org.apache.xmlbeans.XmlBeans;

public interface ValueSpace extends LoggingMarker {
   ValueSpace.ValueType DEFAULT = createDefault();

   static ValueType createDefault() {
      // Loads the schema type system through this interface's class loader before any lookups are
      // made.
      XmlBeans.typeSystemForClassLoader(ValueSpace.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707")
            .resolveHandle("");
      ValueType.forString("nil");
      ValueType.forString("");
      ValueType.forString("");
      // Returns the entry registered as "auto", which has code 4.
      return ValueType.forString("auto");
   }

   public static final class ValueType extends NamedIndex {
      public static final NamedIndex.Lookup TABLE = new NamedIndex.Lookup(new ValueSpace.ValueType[]{new ValueSpace.ValueType("nil", 1), new ValueSpace.ValueType("", 2), new ValueSpace.ValueType("", 3), new ValueSpace.ValueType("auto", 4)});

      public static ValueSpace.ValueType forString(String name) {
         // Looks the name up in the table's byName map, so the match must be exact.
         return (ValueSpace.ValueType)TABLE.byName.get(name);
      }

      public ValueType(String name, int code) {
         super(name, code);
      }
   }
}
