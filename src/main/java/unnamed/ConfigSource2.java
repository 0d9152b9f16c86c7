/*
 * Interface extending ConfigBase that registers a listener and exposes the header, footer,
 * version, payload bytes and a byte-input state.
 */
package unnamed;

public abstract interface ConfigSource2 extends ConfigBase
{
	public abstract void register ( ConfigListener observer );

	public abstract ConfigPart getHeader ( );

	public abstract ConfigPart getFooter ( );
	
	public abstract int getVersion ( );
	
	public abstract byte [ ] getPayload ( );
	
	public abstract ByteInput getState ( );
}
