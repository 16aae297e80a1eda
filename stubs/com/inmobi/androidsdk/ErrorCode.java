// Stand-in for the InMobi SDK's error codes (an ad service, not rebuilt): the ones AdFetchThread
// reports.
package com.inmobi.androidsdk;

public enum ErrorCode {
	NO_FILL, INTERNAL_ERROR, INVALID_REQUEST, INVALID_APP_ID, AD_FETCH_TIMEOUT, NETWORK_ERROR
}
