/*
 * Keeps the consent state and its timestamp under "privacy." keys, with every access synchronized
 * on the instance. The state is stored as its OXXO66X string and mapped back through
 * OXXO66X_2.OXXO66X on load. initialTimeMillis, fixed at construction, is the fallback time when
 * no timestamp is stored.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.tracker.privacy.internal.OXXO66X_2;

import app.prefs.KeyValueStore;

@AnyThread
public final class PrivacyConsentStoreImpl
	extends BaseStore
	implements PrivacyConsentStore
{
	/**
	 * NOT_ANSWERED until load() or setConsentState replaces it.
	 */
	@NonNull
	public OXXO66X_2 consentState = OXXO66X_2.NOT_ANSWERED;
	public long consentStateTimeMillis = 0L;

	public final long initialTimeMillis;

	public PrivacyConsentStoreImpl(@NonNull final KeyValueStore storage, final long initialTimeMillis)
	{
		super(storage);
		this.initialTimeMillis = initialTimeMillis;
	}

	@Override
	@WorkerThread
	public final synchronized void load()
	{
		// A missing key falls back to the string of NOT_ANSWERED, so the state is never left unset
		// after load().
		consentState = OXXO66X_2.OXXO66X(storage.getString("privacy.consent_state",
			OXXO66X_2.NOT_ANSWERED.OXXO66X));
		consentStateTimeMillis =
			storage.getLong("privacy.consent_state_time_millis", initialTimeMillis);
		// When no time is stored, getLong returns initialTimeMillis and it is written back, so
		// later loads read that first time rather than a new initial value. Example: initial 1000
		// with no key gives a field of 1000 and stores 1000; a stored 1000 is rewritten unchanged.
		if (consentStateTimeMillis == initialTimeMillis) {
			storage.putLong("privacy.consent_state_time_millis", consentStateTimeMillis);
		}
	}

	@Override
	public final synchronized void setConsentState(@NonNull final OXXO66X_2 consentState)
	{
		this.consentState = consentState;
		storage.putString("privacy.consent_state", this.consentState.OXXO66X);
	}

	@NonNull
	@Override
	public final synchronized OXXO66X_2 getConsentState()
	{
		return consentState;
	}

	@Override
	public final synchronized long getConsentStateTimeMillis()
	{
		return consentStateTimeMillis;
	}

	@Override
	public final synchronized void setConsentStateTimeMillis(final long consentStateTimeMillis)
	{
		this.consentStateTimeMillis = consentStateTimeMillis;
		storage.putLong("privacy.consent_state_time_millis", this.consentStateTimeMillis);
	}
}
