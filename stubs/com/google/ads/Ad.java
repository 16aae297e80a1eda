// Stand-in for the ad SDK's ad type, which no registry serves; it has no members.
package com.google.ads;

public interface Ad {
}
