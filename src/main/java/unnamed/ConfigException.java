/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package unnamed;

public final class ConfigException extends RuntimeException
{
	public ConfigException(String errorMessage)
	{
		super(errorMessage);
	}
}
