package unnamed;

/** What the java.beans annotations say about members (jackson's Java7Support): null when they say nothing. */
public abstract class AnnotationSupport {
    /** The name @ConstructorProperties gives a creator parameter. */
    public abstract ReferenceScope findNameForDeserialization(ParameterInfo parameter);

    /** What @Transient says: the member is left out (TRUE) or kept (FALSE). */
    public abstract Boolean findTransient(AnnotatedTypeToken annotated);

    /** Whether the member is a creator (a constructor with @ConstructorProperties). */
    public abstract Boolean hasCreatorAnnotation(AnnotatedTypeToken annotated);
}
