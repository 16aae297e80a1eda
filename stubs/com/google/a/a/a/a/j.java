// Stand-in for the analytics library's obfuscated base activity; no registry serves the library.
// It adds nothing to android.app.Activity.
package com.google.a.a.a.a;

public class j extends android.app.Activity {
}
