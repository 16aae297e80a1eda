// Stand-in for the InMobi SDK's ad request (an ad service, not rebuilt): the keywords it sends.
package com.inmobi.androidsdk.net;

public class AdRequest {
	public final String keywords;

	public AdRequest(String keywords) {
		this.keywords = keywords;
	}
}
