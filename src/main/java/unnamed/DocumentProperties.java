/*
 * Holds a workbook's document properties in an insertion-ordered map from name to Property. The
 * map is pre-filled with six empty entries, so lookups of those names always find a Property.
 * Typed getters read values through valueOf and return null when a property is absent or has no
 * value. CreateTime, LastSavedTime and LastPrinted are not pre-filled, so their getters return
 * null until a caller adds those entries.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The document properties of a workbook by name ("Title", "Author", "CreateTime", ...).
 */
public class DocumentProperties {
    public Object container;
    /**
     * This is a raw map keyed by property name, and get casts every value to Property, so any
     * other kind of value stored here makes get throw ClassCastException.
     */
    public LinkedHashMap properties = new LinkedHashMap();

    public DocumentProperties() {
        for (String name : new String[]{"Title", "Subject", "Author", "Keywords", "Comments", "Application"}) {
            properties.put(name, new Property(name));
        }
    }

    public DocumentProperties(Object container) {
        // Chaining to the no-argument constructor keeps the six default entries for this form as
        // well.
        this();
        this.container = container;
    }

    /**
     * The property of that name, or null.
     */
    public Property get(String name) {
        return (Property) properties.get(name);
    }

    /**
     * Whether the property exists and has a value.
     */
    public boolean hasProperty(String name) {
        Property property = get(name);
        return property != null && property.value != null;
    }

    public Object valueOf(String name) {
        Property property = get(name);
        return property == null ? null : property.value;
    }

    public String title() {
        // The cast throws ClassCastException if a non-string value was set on this property; the
        // other text getters behave the same way.
        return (String) valueOf("Title");
    }

    public String subject() {
        return (String) valueOf("Subject");
    }

    public String author() {
        return (String) valueOf("Author");
    }

    public String keywords() {
        return (String) valueOf("Keywords");
    }

    public String comments() {
        return (String) valueOf("Comments");
    }

    public String application() {
        return (String) valueOf("Application");
    }

    public Object createdTime() {
        return valueOf("CreateTime");
    }

    public Object lastSavedTime() {
        return valueOf("LastSavedTime");
    }

    public Object lastPrintedTime() {
        return valueOf("LastPrinted");
    }

    public static class Property {
        public String name;
        public Object value;

        public Property(String name) {
            this.name = name;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        /** The value's kind: 0 boolean, 1 date, 2 number, 4 text, 5 other. */
        public int getType() {
            // The kinds are tested in this order; 3 is never returned, and a null value falls
            // through to 5.
            return value instanceof Boolean ? 0 : value instanceof DateTimeValue ? 1 : value instanceof Number ? 2 : value instanceof String ? 4 : 5;
        }
    }
}
