// Stand-in for the ad SDK's request type, which no registry serves; only its ErrorCode type is
// named by the app.
package com.google.ads;

public class AdRequest {
	/**
	 * This enum has no constants, unlike the ad SDK's own, whose codes include NO_FILL.
	 */
	public enum ErrorCode {
	}
}
