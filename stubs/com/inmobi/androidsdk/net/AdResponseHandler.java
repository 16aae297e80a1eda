// Stand-in for the InMobi SDK's fetch handler (an ad service, not rebuilt): told when a fetch
// ends, with the fetch result.
package com.inmobi.androidsdk.net;

public interface AdResponseHandler {
	void onFetchFinished(String fetchResult);
}
