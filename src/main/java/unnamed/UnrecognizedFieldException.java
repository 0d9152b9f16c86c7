/*
 * Builds the binding error for a field name that the source class does not recognise and that is
 * not marked ignorable, keeping the class, field name and the given ids.
 */
package unnamed;

import java.util.Collection;

public class UnrecognizedFieldException extends FieldBindingException {

    public UnrecognizedFieldException(InputInstance ctxt, String msg,
                                         SourceLocation loc, Class<?> referenced, String propertyName, Collection<Object> propertyIds) {
        super(ctxt, msg, loc, referenced, propertyName, propertyIds);
    }

    public static UnrecognizedFieldException create(InputInstance ctxt, Object fromObjectOrClass,
                                                    String propertyName, Collection<Object> ids)
    {
        // A null source is rejected; a Class is used as it is, and any other object stands for its
        // runtime class.
        if (fromObjectOrClass == null) throw new IllegalArgumentException();
        Class<?> ref = (fromObjectOrClass instanceof Class<?>)
                ? (Class<?>) fromObjectOrClass : fromObjectOrClass.getClass();

        String msg = MathStringHelpers.appendClassNameAndString(ref,
                MathStringHelpers.newBuilderThreeStrings("Unrecognized field \"", propertyName, "\" (class "),
                "), not marked as ignorable");
        // The location comes from ctxt, and a path entry for the source and field name is
        // prepended before returning.
        UnrecognizedFieldException e = new UnrecognizedFieldException(ctxt,msg, ctxt.getLocation(), ref, propertyName, ids);
        e.prependPath(new PathTrackingException.PathReference(fromObjectOrClass, propertyName));
        return e;
    }
}
