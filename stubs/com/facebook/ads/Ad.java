package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad type (no network here): what the listeners are told about.
 */
public interface Ad {
}
