/*
 * Declares a source that reports a Class object through getType.
 */
package unnamed;

public interface ClassProvider extends BaseSource
{
	public Class<?> getType();
}
