// Stand-in for the InMobi SDK's request failure (an ad service, not rebuilt): carries the
// server's error code.
package com.inmobi.androidsdk.net;

public class AdRequestException extends Exception {
	private final int code;

	public AdRequestException(int code) {
		super("Ad request failed with code " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
