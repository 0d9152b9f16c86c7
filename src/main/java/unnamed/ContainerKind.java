/*
 * Lists four container kinds, each declared with a flag telling whether it holds repeated values.
 */
package unnamed;

public enum ContainerKind
{
	SCALAR(false),
	VECTOR(true),
	PACKED_VECTOR(true),
	MAP(false);

	private ContainerKind(boolean repeated) {
	}
}
