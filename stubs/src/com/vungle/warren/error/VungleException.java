// Stand-in for the Vungle ads SDK's VungleException (com.vungle.warren.error), an outside SDK that
// can't be had here. A plain stand-in.
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * The SDK's VungleException is built from an int error code instead.
     */
    public VungleException(String message) {
        super(message);
    }
}
