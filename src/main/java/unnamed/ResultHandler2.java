/*
 * Generic interface declaring no members, so implementing it requires no methods.
 */
package unnamed;

public interface ResultHandler2<R>
{
}
