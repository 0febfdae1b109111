/*
 * Stand-in for the ad service's request type: an ad service is not rebuilt here. It holds only the
 * error code type that the ad listener's failure call names, and this stand-in never fails, so it
 * names no codes.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
