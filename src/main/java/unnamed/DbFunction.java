/*
 * A one-method callback that takes the database as Object and returns an Object.
 */
package unnamed;

/** Work done on an open database (DatabaseMigration); gives a result or null. */
public interface DbFunction {
    Object apply(Object db);
}
