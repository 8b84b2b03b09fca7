// Stand-in for the Vungle ads SDK's AdConfig (com.vungle.warren), an outside SDK that can't be
// had here. A plain stand-in that holds the play settings.
package com.vungle.warren;

public class AdConfig {
    private int adOrientation;
    private boolean muted;

    public int getAdOrientation() {
        return adOrientation;
    }

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
