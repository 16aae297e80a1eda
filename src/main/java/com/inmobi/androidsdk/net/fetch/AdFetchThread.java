/*
 * Runs one ad fetch on its own thread. It gets the serving URL from the fetcher, builds and logs
 * the request body, and performs the fetch. Then it passes either the parsed response or an
 * ErrorCode chosen from the failure to the fetcher's postFetch, along with the listener. On every
 * exit path, the handler then receives the fetcher's fetchResult field, which this thread assigns
 * during the fetch.
 */
package com.inmobi.androidsdk.net.fetch;

import android.util.Log;

import com.inmobi.commons.log.Logger;
import com.inmobi.androidsdk.ErrorCode;
import com.inmobi.androidsdk.net.AdRequestException;
import com.inmobi.androidsdk.net.AdRequest;
import com.inmobi.androidsdk.net.AdResponse;
import com.inmobi.androidsdk.net.AdResponseHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;

class AdFetchThread extends Thread {

    final AdFetcher fetcher;
    final AdRequest request;
    final String appId;
    final String accessToken;
    final AdConfig settings;
    final AdCallback listener;
    final AdResponseHandler handler;

    AdFetchThread(final AdFetcher fetcher, final AdRequest adRequest, final String appId, final String accessToken,
                  final AdConfig settings, final AdCallback adListener, final AdResponseHandler handler) {
        this.fetcher = fetcher;
        this.request = adRequest;
        this.appId = appId;
        this.accessToken = accessToken;
        this.settings = settings;
        this.listener = adListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // status passed to postFetch: 0 = success, 1 = failure
        try {
            final String adServingUrl = fetcher.getAdServingUrl(request, appId, accessToken);
            Logger.debug("InMobiAndroidSDK_3.6.0", "Ad Serving URL: " + adServingUrl);    
            
            final String requestBody = RequestBuilder.build(request, settings);
            Log.d("InMobiAndroidSDK_3.6.0", requestBody);
            // fetchResult is assigned before the response is parsed, so a later parse failure
            // still leaves it set for the finally block. If fetchAd itself throws, the field keeps
            // whatever value it held before.
            fetcher.fetchResult = fetcher.fetchAd(adServingUrl, request, settings);
            fetcher.setRequestData(requestBody);
            AdResponse response = fetcher.getAdResponse(request);

            fetcher.postFetch(0, response, listener);
        } catch (AdRequestException e) {
            Logger.debug("InMobiAndroidSDK_3.6.0", "Exception retrieving ad ", e);
            // Maps the exception code to an ErrorCode: 100 gives NO_FILL, 200 gives
            // INTERNAL_ERROR, 300 through 700 give INVALID_REQUEST, and 800 gives INVALID_APP_ID.
            // Any other code reaches default, where postFetch is not called and only the handler
            // in the finally block hears of the fetch.
            switch (e.getCode()) {
                case 100:
                    fetcher.postFetch(1, ErrorCode.NO_FILL, listener);
                    break;
                case 200:
                    fetcher.postFetch(1, ErrorCode.INTERNAL_ERROR, listener);
                    break;
                case 300:
                    fetcher.postFetch(1, ErrorCode.INVALID_REQUEST, listener);
                    break;
                case 400:
                    fetcher.postFetch(1, ErrorCode.INVALID_REQUEST, listener);
                    break;
                case 500:
                    fetcher.postFetch(1, ErrorCode.INVALID_REQUEST, listener);
                    break;
                case 600:
                    fetcher.postFetch(1, ErrorCode.INVALID_REQUEST, listener);
                    break;
                case 700:
                    fetcher.postFetch(1, ErrorCode.INVALID_REQUEST, listener);
                    break;
                case 800:
                    fetcher.postFetch(1, ErrorCode.INVALID_APP_ID, listener);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Logger.debug("InMobiAndroidSDK_3.6.0", "Exception retrieving ad ", e);
            // SocketTimeoutException is a subclass of IOException, so it is tested here to report
            // AD_FETCH_TIMEOUT instead of the generic NETWORK_ERROR.
            if (e instanceof SocketTimeoutException) {
                fetcher.postFetch(1, ErrorCode.AD_FETCH_TIMEOUT, listener);
            } else {
            	fetcher.postFetch(1, ErrorCode.NETWORK_ERROR, listener);
            }
        } catch (Exception e) {
            // Any other exception, including runtime ones from URL building, request building or
            // parsing, is reported as INTERNAL_ERROR.
            Logger.debug("InMobiAndroidSDK_3.6.0", "Exception retrieving ad ", e);
            fetcher.postFetch(1, ErrorCode.INTERNAL_ERROR, listener);
        }finally {
        	// Runs after success and after every catch branch, including the unmatched switch
        	// code, so the handler gets a finish notice even when the listener got none.
        	handler.onFetchFinished(fetcher.fetchResult);
        }
    }

}
