/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.appwall.utils;

/**
 * The app-wall listener.
 */
public interface d {
}
