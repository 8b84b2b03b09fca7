// Stand-in for Firebase instance id's InstanceIdResult (com.google.firebase.iid), an outside
// service that can't be had here. A plain stand-in holding the token made on the device.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
