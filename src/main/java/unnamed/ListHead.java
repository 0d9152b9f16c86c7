package unnamed;

/** The head a LinkedNode is made for (FutureCallbackTask starts its nodes without one). */
public final class ListHead {
}
