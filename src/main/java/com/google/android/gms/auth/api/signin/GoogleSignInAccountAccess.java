/*
 * Builds a GoogleSignInAccount through its constructor, which can only be reached from this
 * package; create is a static factory, and the class itself cannot be instantiated.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.List;

/** Opens Play services' package-private GoogleSignInAccount constructor to the parcel creator in package unnamed. */
public final class GoogleSignInAccountAccess {
    private GoogleSignInAccountAccess() {
    }

    public static GoogleSignInAccount create(int versionCode, String id, String idToken, String email, String displayName,
            Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier, List scopes,
            String givenName, String familyName) {
        // Arguments pass straight through in order, so callers must follow the constructor's
        // order; several neighbouring parameters share a type, and a swap would compile without
        // error.
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode,
                expirationTimeSecs, obfuscatedIdentifier, scopes, givenName, familyName);
    }
}
