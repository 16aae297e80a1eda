// Stand-in for the InMobi SDK's request body builder (an ad service, not rebuilt).
package com.inmobi.androidsdk.net.fetch;

import android.net.Uri;

import com.inmobi.androidsdk.net.AdRequest;

class RequestBuilder {
	static String build(AdRequest request, AdConfig settings) {
		return "keywords=" + Uri.encode(request.keywords) + "&size=" + Uri.encode(settings.adSize);
	}
}
