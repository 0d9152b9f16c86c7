/*
 * Records a failed lookup of one field name on a class. The parent keeps the context, message and
 * location. The public fields keep the class searched, the name that failed and the ids the class
 * does have.
 */
package unnamed;

import java.util.Collection;

/** A binding failure about one named field of a class; knows the field names the class does have. */
public class FieldBindingException extends PathTrackingException {
    public final Class<?> referringClass;
    public final String propertyName;
    public final Collection<Object> propertyIds;

    public FieldBindingException(InputInstance context, String message, SourceLocation location,
            Class<?> referringClass, String propertyName, Collection<Object> propertyIds) {
        super(context, message, location);
        this.referringClass = referringClass;
        this.propertyName = propertyName;
        this.propertyIds = propertyIds;
    }
}
