package unnamed;

import java.util.LinkedList;

/** A binding failure that records the path (objects and field names) from the root to where it happened. */
public class PathTrackingException extends ContextException {
    public LinkedList<PathReference> path;

    public PathTrackingException(InputInstance context, String message, SourceLocation location) {
        super(context, message);
        this.location = location;
    }

    /** src as a binding failure (itself when it is one), with the step into fieldName of from added at the front of its path. */
    public static PathTrackingException wrapWithPath(Throwable src, Object from, String fieldName) {
        PathTrackingException e;
        if (src instanceof PathTrackingException) {
            e = (PathTrackingException) src;
        } else {
            String msg = src.getMessage();
            e = new PathTrackingException(null, msg == null || msg.isEmpty() ? "(was " + src.getClass().getName() + ")" : msg, null);
            e.initCause(src);
        }
        e.prependPath(new PathReference(from, fieldName));
        return e;
    }

    public void prependPath(PathReference reference) {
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
        for (int i = 0; i < path.size(); i++) {
            if (i > 0) {
                sb.append("->");
            }
            sb.append(path.get(i));
        }
        return sb.append(')').toString();
    }

    /** One step of the path: the object (or class) holding the field, and the field name. */
    public static class PathReference {
        public final Object from;
        public final String fieldName;

        public PathReference(Object from, String fieldName) {
            this.from = from;
            this.fieldName = fieldName;
        }

        @Override
        public String toString() {
            Class<?> cls = from instanceof Class<?> ? (Class<?>) from : from.getClass();
            return cls.getName() + "[\"" + fieldName + "\"]";
        }
    }
}
