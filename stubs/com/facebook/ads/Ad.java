// Stand-in for Facebook Audience Network: an ad (banner or native); none is ever loaded.
package com.facebook.ads;

public interface Ad {
}
