/*
 * Declares the stored privacy consent state and the time it was recorded, with a getter and a
 * setter for each, loaded through Loadable.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.tracker.privacy.internal.OXXO66X_2;

@AnyThread
public interface PrivacyConsentStore
	extends Loadable
{
	void setConsentState(@NonNull OXXO66X_2 consentState);

	@NonNull
	OXXO66X_2 getConsentState();

	long getConsentStateTimeMillis();

	void setConsentStateTimeMillis(long consentStateTimeMillis);
}
