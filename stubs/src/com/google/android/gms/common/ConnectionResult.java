/*
 * Stand-in for Google Play services' ConnectionResult, which can't be had here: the stand-in
 * client always connects, so none is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
