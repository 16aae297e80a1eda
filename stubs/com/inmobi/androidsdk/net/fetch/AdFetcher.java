// Stand-in for the InMobi SDK's ad fetcher (an ad service, not rebuilt). fetch starts an
// AdFetchThread; no ad server is reached here, so fetchAd always answers "no fill" (code 100).
package com.inmobi.androidsdk.net.fetch;

import android.net.Uri;

import com.inmobi.androidsdk.net.AdRequest;
import com.inmobi.androidsdk.net.AdRequestException;
import com.inmobi.androidsdk.net.AdResponse;
import com.inmobi.androidsdk.net.AdResponseHandler;

import java.io.IOException;

public class AdFetcher {
	final String appId;
	final String accessToken;
	final AdConfig config;
	String fetchResult;
	String requestData;

	public AdFetcher(String appId, String accessToken, AdConfig config) {
		this.appId = appId;
		this.accessToken = accessToken;
		this.config = config;
	}

	public Thread fetch(AdRequest request, AdCallback listener, AdResponseHandler handler) {
		Thread thread = new AdFetchThread(this, request, appId, accessToken, config, listener, handler);
		thread.start();
		return thread;
	}

	String getAdServingUrl(AdRequest request, String appId, String accessToken) {
		return config.servingUrl + "?appId=" + Uri.encode(appId) + "&token=" + Uri.encode(accessToken);
	}

	String fetchAd(String url, AdRequest request, AdConfig settings) throws AdRequestException, IOException {
		throw new AdRequestException(100);
	}

	void setRequestData(String requestBody) {
		requestData = requestBody;
	}

	AdResponse getAdResponse(AdRequest request) {
		return new AdResponse(fetchResult);
	}

	void postFetch(int status, Object result, AdCallback listener) {
		listener.onFetchDone(status, result);
	}
}
