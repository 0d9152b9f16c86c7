/*
 * Pull-style cursor over store entries, ended by a negative sentinel.
 */
package unnamed;

/** Walks entry indexes of a store: next() gives the next index, or -1 at the end. */
public interface IteratorNode {
    int next();
}
