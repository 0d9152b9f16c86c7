/*
 * Copies a consent string, an fc_consent value and a nested consent-info bundle into any Bundle
 * handed to accept, under three fixed keys.
 */
package unnamed;

import android.os.Bundle;

public final class ConsentBundleWriter implements BundleWriter
{
	public final String consentString;

	public final String fcConsent;

	public final Bundle iabConsentInfo;

	public ConsentBundleWriter(String consentString, String fcConsent, Bundle iabConsentInfo, AccessMarker marker)
	{
		this.consentString = consentString;
		this.fcConsent = fcConsent;
		this.iabConsentInfo = iabConsentInfo;
	}

	@Override
	public final void accept(Object obj) {
		// The argument must be a Bundle or this cast throws ClassCastException; values already
		// stored under the three keys are replaced.
		Bundle bundle = (Bundle)obj;
		bundle.putString("consent_string", consentString);
		bundle.putString("fc_consent", fcConsent);
		bundle.putBundle("iab_consent_info", iabConsentInfo);
	}
}
