/*
 * Keeps the init request's times, counters, flags and last response in fields, writing each one
 * through to the shared KeyValueStore under "init." keys as it is set. load rebuilds every field
 * from storage. An absent response is passed to InitResponse.build as null, the same as the
 * field's initial value. All access is synchronized on the instance, so other callers see a
 * setter's field and its stored value change together.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.prefs.KeyValueStore;
import initresponse.InitResponse;
import initresponse.InitResponseApi;

/**
 * The init request's state and the settings its response gave, persisted on each change.
 */
@AnyThread
public final class DeviceStore
	extends BaseStore
	implements InitResponseStore
{
	public long responseTimeMillis = 0L;
	public long requestTimeMillis = 0L;
	@NonNull
	public InitResponseApi response = InitResponse.build(null);
	public int retryCount = 0;
	public int attemptCount = 0;
	public boolean pending = false;
	public boolean ready = false;

	public DeviceStore(@NonNull final KeyValueStore storage) { super(storage); }

	@Override
	@WorkerThread
	public final synchronized void load()
	{
		responseTimeMillis = storage.getLong("init.response_time_millis", 0L);
		requestTimeMillis = storage.getLong("init.request_time_millis", 0L);
		// InitResponse.build turns the object that setResponse stored through toCallback back into
		// a response.
		response = InitResponse.build(storage.getObject("init.response", false));
		// The counts are stored as longs and narrowed back to int here; setAttemptCount and
		// setRetryCount widen them when writing.
		retryCount = (int) storage.getLong("init.retry_count", 0L);
		attemptCount = (int) storage.getLong("init.attempt_count", 0L);
		pending = storage.getBoolean("init.pending", Boolean.FALSE);
		ready = storage.getBoolean("init.ready", Boolean.FALSE);
	}

	@Override
	public final synchronized void setResponseTimeMillis(final long responseTimeMillis)
	{
		this.responseTimeMillis = responseTimeMillis;
		storage.putLong("init.response_time_millis", responseTimeMillis);
	}

	@Override
	public final synchronized void setResponse(@NonNull final InitResponseApi response)
	{
		this.response = response;
		storage.putObject("init.response", response.toCallback());
	}

	@Override
	public final synchronized int getRetryCount() { return retryCount; }

	@Override
	public final synchronized void setRequestTimeMillis(final long requestTimeMillis)
	{
		this.requestTimeMillis = requestTimeMillis;
		storage.putLong("init.request_time_millis", requestTimeMillis);
	}

	@Override
	public final synchronized int getAttemptCount() { return attemptCount; }

	/** Sent once a response has been received. */
	@Override
	public final synchronized boolean isSent() { return responseTimeMillis > 0L; }

	@Override
	@NonNull
	public final synchronized InitResponseApi getResponse() { return response; }

	@Override
	public final synchronized long getResponseTimeMillis() { return responseTimeMillis; }

	/**
	 * ready is a stored flag written by setReady and not derived from other fields, unlike isSent,
	 * which depends on the response time.
	 */
	@Override
	public final synchronized boolean isReady() { return ready; }

	@Override
	public final synchronized void setPending(final boolean pending)
	{
		this.pending = pending;
		storage.putBoolean("init.pending", pending);
	}

	@Override
	public final synchronized void setReady(final boolean ready)
	{
		this.ready = ready;
		storage.putBoolean("init.ready", ready);
	}

	@Override
	public final synchronized void setAttemptCount(final int attemptCount)
	{
		this.attemptCount = attemptCount;
		storage.putLong("init.attempt_count", attemptCount);
	}

	@Override
	public final synchronized void setRetryCount(final int retryCount)
	{
		this.retryCount = retryCount;
		storage.putLong("init.retry_count", retryCount);
	}
}
