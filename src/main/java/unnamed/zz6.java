package unnamed;

/** The ads SDK's injection provider: hands out a T on get(). */
public interface zz6<T> extends javax.inject.Provider<T> {
}
