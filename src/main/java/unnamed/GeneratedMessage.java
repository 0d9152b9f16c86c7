/*
 * Base of the generated lite messages and their builders. Each message class puts a default
 * instance in a shared map when it initializes, and defaultInstanceOf forces that initialization
 * when needed. A builder holds one instance and an isBuilt flag. toBuilder and buildPartial share
 * that instance with the caller, so the next mergeFrom first makes a shallow reflective copy
 * before writing. All per-type work goes through dynamicMethod.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite generated messages. Subclasses answer the numbered operations of dynamicMethod:
 * 1 get and 2 set the memoized initialization state, 3 message info, 4 new mutable instance,
 * 5 new builder, 6 default instance, 7 parser (MethodMap.cases maps them to the switch labels).
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.GeneratedBuilder<M, B>>
        extends BaseMessage<M, B> implements MessageLite2 {
    public static final int NEW_MUTABLE_INSTANCE = 4;

    /**
     * Keyed by class. A ConcurrentHashMap lets lookups and registrations run from several threads.
     */
    public static final Map<Object, GeneratedMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** The default instance of a message class; loading the class registers it. */
    public static GeneratedMessage<?, ?> defaultInstanceOf(Class<?> cls) {
        GeneratedMessage<?, ?> instance = defaultInstances.get(cls);
        if (instance == null) {
            try {
                // Loading with initialize set to true runs the class's static initializer, which
                // puts its default instance in the map. A class that is already initialized is not
                // run again.
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(cls);
        }
        // Still missing after initialization means the class never registered, which is reported
        // as an IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException("Unable to get default instance for: " + cls.getName());
        }
        return instance;
    }

    public final Object invoke(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    /** A builder holding this message; its first write copies the message. */
    @Override
    @SuppressWarnings("unchecked")
    public final B toBuilder() {
        // Method 5 makes the builder, whose constructor creates a fresh instance that is replaced
        // at once by this message. Setting isBuilt makes the first mergeFrom copy it, so this
        // message stays unchanged.
        B builder = (B) dynamicMethod(5, null, null);
        builder.instance = (M) this;
        builder.isBuilt = true;
        return builder;
    }

    public abstract static class GeneratedBuilder<M extends GeneratedMessage<M, B>, B extends GeneratedBuilder<M, B>>
            extends AbstractMessageBuilder<M, B> {
        public final M defaultInstance;
        public M instance;
        public boolean isBuilt;

        @SuppressWarnings("unchecked")
        public GeneratedBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            // A new mutable instance rather than the default one, so builder writes never touch
            // the shared default.
            this.instance = (M) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
        }

        /** Replaces instance by a fresh one holding the same field values. */
        @SuppressWarnings("unchecked")
        public void copyOnWrite() {
            // This is a shallow copy. Fields declared from the concrete class up to, but not
            // including, GeneratedMessage are copied by reference; fields of GeneratedMessage and
            // its superclasses are not copied.
            M copy = (M) instance.dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
            try {
                for (Class<?> c = instance.getClass(); c != GeneratedMessage.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers())) {
                            // setAccessible lets private generated fields be read and written.
                            f.setAccessible(true);
                            f.set(copy, f.get(instance));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            instance = copy;
        }

        /**
         * Merges other into the message: other's presence bits (bitField* ints) are added, its
         * non-default values replace, its list elements are appended and its messages merged in.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public B mergeFrom(M other) {
            // A shared instance is copied before the first write, and the flag is cleared so later
            // merges write in place.
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            try {
                for (Class<?> c = instance.getClass(); c != GeneratedMessage.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers())) {
                            continue;
                        }
                        f.setAccessible(true);
                        Object mine = f.get(instance);
                        Object theirs = f.get(other);
                        // Presence words are ORed: bits 0b0101 and 0b0010 give 0b0111. This test
                        // comes first so such ints are not handled as plain values below.
                        if (f.getType() == int.class && f.getName().startsWith("bitField")) {
                            f.setInt(instance, (Integer) mine | (Integer) theirs);
                        } else if (theirs instanceof Supplier2) {
                            if (!((Supplier2) theirs).isEmpty()) {
                                Supplier2 list = ((Supplier2) mine).mutableCopyWithCapacity(((Supplier2) mine).size() + ((Supplier2) theirs).size());
                                list.addAll((Supplier2) theirs);
                                f.set(instance, list);
                            }
                        } else if (theirs instanceof GeneratedMessage && mine != null) {
                            // Nested messages merge recursively through mine's own builder, whose
                            // first write copies mine; buildPartial then yields the merged result
                            // to store. When mine is null, the next branch stores theirs as it is.
                            f.set(instance, ((GeneratedMessage) mine).toBuilder().mergeFrom((GeneratedMessage) theirs).buildPartial());
                        } else if (theirs != null && !theirs.equals(f.get(defaultInstance))) {
                            f.set(instance, theirs);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return (B) this;
        }

        /** The message as it stands, without the required-field check; later writes copy it first. */
        public M buildPartial() {
            // No copy is made here: the caller gets the live instance. isBuilt makes the next
            // mergeFrom copy it first, so the returned message does not change afterwards.
            isBuilt = true;
            return instance;
        }
    }
}
