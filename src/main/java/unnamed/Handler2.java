/*
 * Callback with a single method that receives a Payload.
 */
package unnamed;

public interface Handler2
{
	void handle(Payload object);
}
