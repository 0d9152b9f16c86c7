/*
 * When the validator page finishes loading, sends a validatorHtmlLoaded message through the
 * bridge's channel, carrying the id from the arguments given at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ValidatorLoadedListener
		implements JsCallback
{
	public final WebBridge bridge;
	public final Map messageArgs;

	@Override
	public final void onValidatorLoaded(boolean loaded)
	{
		WebBridge webBridge = bridge;
		Map map = messageArgs;
		if (webBridge == null) {
			throw null;
		}

		// A fresh map is sent, so the stored arguments stay unchanged; the id must be a String, or
		// the cast fails.
		HashMap messageArgs = new HashMap();

		messageArgs.put("messageType", "validatorHtmlLoaded");
		messageArgs.put("id", (String)map.get("id"));
		webBridge.channel.send("sendMessageToNativeJs", messageArgs);
	}

	public ValidatorLoadedListener(WebBridge bridge, Map messageArgs)
	{
		this.bridge = bridge;
		this.messageArgs = messageArgs;
	}
}
