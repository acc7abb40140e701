package com.facebook.ads;

/**
 * Stand-in for the Audience Network error type; the stand-in ads never fail.
 */
public class AdError {
}
