/*
 * Holds the session flag, count, timestamps and last attribution payload, and writes each change
 * through to the shared KeyValueStore under "session." keys. Stored values come back only after
 * load runs; until then the fields keep their zero, false and null defaults. Every accessor is
 * synchronized on the instance.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.tracker.payload.internal.Payload;

import app.prefs.KeyValueStore;
import app.storage.Callback;
import payload.PayloadApi;

/**
 * The session state of the tracker profile, persisted on each change.
 */
@AnyThread
public final class IdentityState
	extends BaseStore
	implements SessionStateStore
{
	public boolean sessionActive = false;
	public int sessionCount = 0;
	public long lastSessionTimeMillis = 0L;
	public long sessionStartTimeMillis = 0L;
	public long sessionEndTimeMillis = 0L;
	@Nullable
	public PayloadApi lastAttribution = null;

	public IdentityState(final KeyValueStore storage) { super(storage); }

	@Override
	@WorkerThread
	public final synchronized void load()
	{
		sessionActive = storage.getBoolean("session.active", Boolean.FALSE);
		// The count is kept as a long in storage and cast to int here, matching the widening write
		// in setSessionCount.
		sessionCount = (int) storage.getLong("session.count", 0L);
		lastSessionTimeMillis = storage.getLong("session.last_time_millis", 0L);
		sessionStartTimeMillis = storage.getLong("session.start_time_millis", 0L);
		sessionEndTimeMillis = storage.getLong("session.end_time_millis", 0L);
		final Callback attribution = storage.getObject("session.last_attribution", false);
		// When no object is stored, lastAttribution stays null. Otherwise the payload is rebuilt
		// from the stored object by Payload.OXXOOOX.
		lastAttribution = attribution != null ? Payload.OXXOOOX(attribution) : null;
	}

	@Override
	public final synchronized void setSessionActive(final boolean active)
	{
		sessionActive = active;
		storage.putBoolean("session.active", active);
	}

	@Override
	public final synchronized void setSessionCount(final int sessionCount)
	{
		this.sessionCount = sessionCount;
		storage.putLong("session.count", sessionCount);
	}

	@Override
	public final synchronized void setLastSessionTimeMillis(final long lastSessionTimeMillis)
	{
		this.lastSessionTimeMillis = lastSessionTimeMillis;
		storage.putLong("session.last_time_millis", lastSessionTimeMillis);
	}

	@Override
	public final synchronized void setSessionStartTimeMillis(final long sessionStartTimeMillis)
	{
		this.sessionStartTimeMillis = sessionStartTimeMillis;
		storage.putLong("session.start_time_millis", sessionStartTimeMillis);
	}

	@Override
	public final synchronized void setSessionEndTimeMillis(final long sessionEndTimeMillis)
	{
		this.sessionEndTimeMillis = sessionEndTimeMillis;
		storage.putLong("session.end_time_millis", sessionEndTimeMillis);
	}

	@Override
	public final synchronized boolean isSessionActive() { return sessionActive; }

	@Override
	public final synchronized int getSessionCount() { return sessionCount; }

	@Override
	public final synchronized long getLastSessionTimeMillis() { return lastSessionTimeMillis; }

	@Override
	public final synchronized long getSessionStartTimeMillis() { return sessionStartTimeMillis; }

	@Override
	public final synchronized long getSessionDurationMillis()
	{
		// The duration is clamped at zero, so an end time earlier than the start gives 0 instead
		// of a negative span. For example, start 5000 and end 2000 return 0, while start 2000 and
		// end 5000 return 3000.
		return Math.max(0L, sessionEndTimeMillis - sessionStartTimeMillis);
	}

	@Override
	@Nullable
	public final synchronized PayloadApi getLastAttribution() { return lastAttribution; }

	@Override
	public final synchronized void setLastAttribution(@Nullable final PayloadApi attribution)
	{
		lastAttribution = attribution;
		// A null attribution deletes the stored key, so load reads null back instead of rebuilding
		// a payload.
		if (attribution != null) {
			storage.putObject("session.last_attribution", attribution.toCallback());
		} else {
			storage.remove("session.last_attribution");
		}
	}
}
