/*
 * Builds a reference chain as a failure travels outward through nested binding calls. Each level
 * calls wrapWithPath with its object and field or index, then rethrows, so the outermost step ends
 * up first. Once created, the same instance is reused at every level, and extraInfo renders the
 * chain for the message.
 */
package unnamed;

import java.util.LinkedList;

/** A binding failure that records the path (objects and field names) from the root to where it happened. */
public class PathTrackingException extends ContextException {
    public LinkedList<PathReference> path;

    public PathTrackingException(InputInstance context, String message, SourceLocation location) {
        super(context, message);
        // location is the inherited field from ContextException.
        this.location = location;
    }

    /** src as a binding failure (itself when it is one), with the step into fieldName of from added at the front of its path. */
    public static PathTrackingException wrapWithPath(Throwable src, Object from, String fieldName) {
        return wrapWithPath(src, new PathReference(from, fieldName));
    }

    /** src as a binding failure, with the step into element index of from added at the front of its path. */
    public static PathTrackingException wrapWithPath(Throwable src, Object from, int index) {
        return wrapWithPath(src, new PathReference(from, index));
    }

    private static PathTrackingException wrapWithPath(Throwable src, PathReference reference) {
        PathTrackingException e;
        // An existing binding failure is extended in place and returned, not wrapped again, so a
        // single chain grows across all levels.
        if (src instanceof PathTrackingException) {
            e = (PathTrackingException) src;
        } else {
            String msg = src.getMessage();
            // A null or empty message becomes "(was <class name>)", for example "(was
            // java.lang.NullPointerException)"; the original is kept as the cause.
            e = new PathTrackingException(null, msg == null || msg.isEmpty() ? "(was " + src.getClass().getName() + ")" : msg, null);
            e.initCause(src);
        }
        e.prependPath(reference);
        return e;
    }

    public void prependPath(PathReference reference) {
        // path is created on the first prepend, and until then extraInfo returns null.
        if (path == null) {
            path = new LinkedList<>();
        }
        path.addFirst(reference);
    }

    @Override
    public String extraInfo() {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" (through reference chain: ");
        // Steps are joined by "->", for example " (through reference chain:
        // Order[\"items\"]->java.util.ArrayList[2])".
        for (int i = 0; i < path.size(); i++) {
            if (i > 0) {
                sb.append("->");
            }
            sb.append(path.get(i));
        }
        return sb.append(')').toString();
    }

    /** One step of the path: the object (or class) holding the field, and the field name (or the element index, -1 for a field). */
    public static class PathReference {
        public final Object from;
        public final String fieldName;
        public final int index;

        public PathReference(Object from, String fieldName) {
            this.from = from;
            this.fieldName = fieldName;
            this.index = -1;
        }

        public PathReference(Object from, int index) {
            this.from = from;
            this.fieldName = null;
            this.index = index;
        }

        @Override
        public String toString() {
            // A Class is named directly; any other object is named by its runtime class, and a
            // null from throws NullPointerException. An index of -1 selects the quoted field-name
            // form.
            Class<?> cls = from instanceof Class<?> ? (Class<?>) from : from.getClass();
            return cls.getName() + (index >= 0 ? "[" + index + "]" : "[\"" + fieldName + "\"]");
        }
    }
}
