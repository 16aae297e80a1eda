/*
 * Checks that an ad fetch reports every outcome to its AdCallback as a status followed by a
 * result, and hands the fetch result to the AdResponseHandler exactly once. The fetch runs either
 * through AdFetcher.fetch on its own thread or by calling AdFetchThread.run directly. Both
 * collaborators append to the shared lists reported and finished, and outcome() clears these
 * before each run. outcome() also overrides fetchAd to return a chosen body or throw a chosen
 * exception, so each failure maps to status 1 with an ErrorCode and success maps to status 0 with
 * an AdResponse.
 */
package com.inmobi.androidsdk.net.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.inmobi.androidsdk.ErrorCode;
import com.inmobi.androidsdk.net.AdRequest;
import com.inmobi.androidsdk.net.AdRequestException;
import com.inmobi.androidsdk.net.AdResponse;
import com.inmobi.androidsdk.net.AdResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** The ad fetch thread reports every outcome and always finishes. */
@RunWith(RobolectricTestRunner.class)
public class AdFetchThreadTest {
	/**
	 * Grows by two entries per callback, status then result, so one fetch is compared against a
	 * two-element list such as [1, NO_FILL].
	 */
	final List<Object> reported = new ArrayList<Object>();
	final List<String> finished = new ArrayList<String>();
	/**
	 * Appends in the order status, result; the expected lists in the assertions depend on that
	 * order.
	 */
	final AdCallback listener = new AdCallback() {
		@Override
		public void onFetchDone(int status, Object result) {
			reported.add(status);
			reported.add(result);
		}
	};
	final AdResponseHandler handler = new AdResponseHandler() {
		@Override
		public void onFetchFinished(String fetchResult) {
			finished.add(fetchResult);
		}
	};
	/**
	 * Points at a local address, and the first test expects a real fetch against it to end in
	 * NO_FILL.
	 */
	final AdConfig config = new AdConfig("http://localhost/ads", "320x50");

	@Test
	public void fetchThroughTheFetcherReportsNoFillAndFinishes() throws Exception {
		AdFetcher fetcher = new AdFetcher("app", "token", config);
		// fetch returns the thread it started, and join waits for it, so the assertions run only
		// after both callbacks have fired.
		fetcher.fetch(new AdRequest("fasting"), listener, handler).join();
		assertEquals(List.of(1, ErrorCode.NO_FILL), reported);
		assertEquals(1, finished.size());
	}

	/** Runs one fetch whose server answers with the given body or throwable. */
	List<Object> outcome(final Object answer) {
		// Both lists are cleared here, and the returned list is the shared field itself, so a
		// caller must check one result before calling outcome again.
		reported.clear();
		finished.clear();
		AdFetcher fetcher = new AdFetcher("app", "token", config) {
			@Override
			String fetchAd(String url, AdRequest request, AdConfig settings) throws AdRequestException, IOException {
				// Rethrows the answer as whichever exception type it is; any other answer is
				// returned as the response body.
				if (answer instanceof AdRequestException) throw (AdRequestException) answer;
				if (answer instanceof IOException) throw (IOException) answer;
				if (answer instanceof RuntimeException) throw (RuntimeException) answer;
				return (String) answer;
			}
		};
		// run() is called directly on the test thread, so the callbacks have finished when it
		// returns and no join is needed.
		new AdFetchThread(fetcher, new AdRequest("prayer"), "app", "token", config, listener, handler).run();
		// The handler must finish exactly once for every outcome, including the code 900 case
		// where the listener hears nothing.
		assertEquals(1, finished.size());
		return reported;
	}

	@Test
	public void eachOutcomeMapsToItsStatusAndErrorCode() {
		// Server codes map as 100 to NO_FILL, 200 to INTERNAL_ERROR, 300 and 700 to
		// INVALID_REQUEST and 800 to INVALID_APP_ID, while 900 reports nothing to the listener.
		assertEquals(List.of(1, ErrorCode.NO_FILL), outcome(new AdRequestException(100)));
		assertEquals(List.of(1, ErrorCode.INTERNAL_ERROR), outcome(new AdRequestException(200)));
		assertEquals(List.of(1, ErrorCode.INVALID_REQUEST), outcome(new AdRequestException(300)));
		assertEquals(List.of(1, ErrorCode.INVALID_REQUEST), outcome(new AdRequestException(700)));
		assertEquals(List.of(1, ErrorCode.INVALID_APP_ID), outcome(new AdRequestException(800)));
		assertEquals(List.of(), outcome(new AdRequestException(900)));
		// SocketTimeoutException is a subclass of IOException, yet it gets its own code,
		// AD_FETCH_TIMEOUT, rather than NETWORK_ERROR.
		assertEquals(List.of(1, ErrorCode.AD_FETCH_TIMEOUT), outcome(new SocketTimeoutException()));
		assertEquals(List.of(1, ErrorCode.NETWORK_ERROR), outcome(new IOException()));
		assertEquals(List.of(1, ErrorCode.INTERNAL_ERROR), outcome(new IllegalStateException()));
		// After a failed fetch the handler receives null rather than a body.
		assertNull(finished.get(0));

		// On success the listener gets status 0 with an AdResponse wrapping the body, and the
		// handler receives the same body string.
		List<Object> success = outcome("<ad/>");
		assertEquals(0, success.get(0));
		assertEquals("<ad/>", ((AdResponse) success.get(1)).body);
		assertEquals("<ad/>", finished.get(0));
	}
}
