/*
 * Adapts a ViewAdapterItem and a fixed StateHolder to BaseStateListener. setListener stores the
 * listener as the item's callback, getState returns the held state, handleRequest does nothing and
 * getResultInfo returns null.
 */
package unnamed;

public final class StateListenerWrapper extends BaseStateListener {
	public final StateHolder state;
	
	public final ViewAdapterItem item;
	
	@Override
	public final StateHolder getState() {
		return this.state;
	}
	
	@Override
	public final void handleRequest(RequestHolder requestHolder, EventData eventData) {
	}
	
	@Override
	public final void setListener(Listener3 listener) {
		this.item.callback = listener;
	}
	
	@Override
	public final ResultInfo getResultInfo() {
		return null;
	}
	
	public StateListenerWrapper(ViewAdapterItem item, StateHolder state) {
		this.item = item;
		this.state = state;
	}
}
