/*
 * Stand-in for the ad service's listener type: an ad service is not rebuilt here. These are the
 * calls that an ad slot makes to its listener.
 */
package com.google.ads;

public interface AdEventListener {
	void onReceiveAd(AdSlot ad);

	void onFailedToReceiveAd(AdSlot ad, AdErrorCode error);

	void onPresentScreen(AdSlot ad);

	void onDismissScreen(AdSlot ad);

	void onLeaveApplication(AdSlot ad);
}
