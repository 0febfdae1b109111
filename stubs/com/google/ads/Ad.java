/*
 * Stand-in for the ad service's ad type: an ad service is not rebuilt here. It marks the ad view
 * that the ad listener's calls name.
 */
package com.google.ads;

public interface Ad {
}
