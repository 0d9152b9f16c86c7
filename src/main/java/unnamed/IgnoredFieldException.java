/*
 * Signals that a parser met an input property it was set to ignore while its configuration
 * requires failing. The factory builds the message, takes the parser's current location and adds a
 * path entry in one step.
 */
package unnamed;

import java.util.Collection;

/**
 * 当解析器决定忽略输入对象中的未知属性，并且相关配置指示需要失败时，抛出异常
 *
 */
public class IgnoredFieldException extends FieldBindingException
{
    public IgnoredFieldException(InputInstance prsr, String msg, SourceLocation loc,
            Class<?> referringClass, String propName, Collection<Object> ids)
    {
        super(prsr, msg, loc, referringClass, propName, ids);
    }

    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    public static IgnoredFieldException forIgnoredField(InputInstance prsr,
            Object referringObjectOrClass, String propertyName, Collection<Object> ids)
    {
        // A null referent gives no class to name, so it is rejected before any message is built.
        if (referringObjectOrClass == null) {
            throw new IllegalArgumentException();
        }
        // Accepts either a Class or an instance; for an instance its runtime class is used, so
        // passing a Point object names Point.class.
        Class<?> referringClass = (referringObjectOrClass instanceof Class<?>) ? ((Class<?>) referringObjectOrClass)
                : referringObjectOrClass.getClass();

        String msg = MathStringHelpers.appendClassNameAndString(referringClass,
                MathStringHelpers.newBuilderThreeStrings("Ignored field \"", propertyName, "\" (class "),
                ") encountered; mapper configured not to allow this");
        IgnoredFieldException ipe = new IgnoredFieldException(prsr,
                msg, prsr.getLocation(), referringClass, propertyName, ids);
        // The path entry keeps the object or class exactly as passed, not only the derived class,
        // together with the property name.
        ipe.prependPath(new PathTrackingException.PathReference(referringObjectOrClass, propertyName));
        return ipe;
    }
}
