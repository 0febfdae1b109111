/*
 * Stand-in for the ad service's error code type: an ad service is not rebuilt here, and this
 * stand-in never fails, so it names no codes.
 */
package com.google.ads;

public enum AdErrorCode {
}
