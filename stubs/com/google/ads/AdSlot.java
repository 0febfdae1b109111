/*
 * Stand-in for the ad service's ad slot type: an ad service is not rebuilt here. It marks the view
 * that the ad listener's calls name.
 */
package com.google.ads;

public interface AdSlot {
}
