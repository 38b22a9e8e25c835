/*
 * Declares the session state: an active flag, a session count, the last session time, the start
 * and end times, and the last attribution payload. The read side gives a duration through
 * getSessionDurationMillis instead of an end-time getter, and it is loaded through Loadable.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import payload.PayloadApi;

@AnyThread
public interface SessionStateStore
	extends Loadable
{
	void setSessionActive(boolean active);

	void setSessionCount(int sessionCount);

	void setLastSessionTimeMillis(long lastSessionTimeMillis);

	void setSessionStartTimeMillis(long sessionStartTimeMillis);

	void setSessionEndTimeMillis(long sessionEndTimeMillis);

	boolean isSessionActive();

	int getSessionCount();

	long getLastSessionTimeMillis();

	long getSessionStartTimeMillis();

	long getSessionDurationMillis();

	@Nullable
	PayloadApi getLastAttribution();

	void setLastAttribution(@Nullable PayloadApi attribution);
}
