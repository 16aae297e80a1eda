// Stand-in for the InMobi SDK's ad listener (an ad service, not rebuilt): gets the status
// (0 success, 1 failure) and the AdResponse or ErrorCode.
package com.inmobi.androidsdk.net.fetch;

public interface AdCallback {
	void onFetchDone(int status, Object result);
}
