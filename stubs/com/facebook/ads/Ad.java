// Stand-in for Audience Network's Ad: no ad ever fills.
package com.facebook.ads;

public interface Ad {
}
