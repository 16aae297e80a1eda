// Stand-in for the InMobi SDK's ad response (an ad service, not rebuilt): the fetched body.
package com.inmobi.androidsdk.net;

public class AdResponse {
	public final String body;

	public AdResponse(String body) {
		this.body = body;
	}
}
