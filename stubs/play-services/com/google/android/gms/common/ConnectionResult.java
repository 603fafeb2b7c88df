// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.common;

/** Why a connection failed; the stand-in client never fails. */
public class ConnectionResult {
}
