/*
 * Declares the state kept for an init request: the response and its time, the request time,
 * attempt and retry counts, and sent, pending and ready flags. Its stored state is loaded through
 * the Loadable contract.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import initresponse.InitResponseApi;

@AnyThread
public interface InitResponseStore
	extends Loadable
{
	void setResponseTimeMillis(long responseTimeMillis);

	void setResponse(@NonNull InitResponseApi response);

	int getRetryCount();

	void setRequestTimeMillis(long requestTimeMillis);

	int getAttemptCount();

	boolean isSent();

	@NonNull
	InitResponseApi getResponse();

	long getResponseTimeMillis();

	boolean isReady();

	void setPending(boolean pending);

	void setReady(boolean ready);

	void setAttemptCount(int attemptCount);

	void setRetryCount(int retryCount);
}
