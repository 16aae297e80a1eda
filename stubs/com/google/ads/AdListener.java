// Stand-in for the ad SDK's listener, which no registry serves: the five callbacks that
// BookListActivity overrides, under the SDK's obfuscated names.
package com.google.ads;

public interface AdListener {
	void a(Ad ad);

	void a(Ad ad, AdRequest.ErrorCode errorCode);

	void b(Ad ad);

	void c(Ad ad);

	void d(Ad ad);
}
