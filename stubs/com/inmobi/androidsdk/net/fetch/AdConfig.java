// Stand-in for the InMobi SDK's ad settings (an ad service, not rebuilt): the serving address and
// the ad size asked for.
package com.inmobi.androidsdk.net.fetch;

public class AdConfig {
	final String servingUrl;
	final String adSize;

	public AdConfig(String servingUrl, String adSize) {
		this.servingUrl = servingUrl;
		this.adSize = adSize;
	}
}
