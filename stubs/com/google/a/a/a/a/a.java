// Stand-in for the analytics library's obfuscated tracker; no registry serves the library.
// a() hands back the one instance and it tracks nothing.
package com.google.a.a.a.a;

public class a {
	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}
}
