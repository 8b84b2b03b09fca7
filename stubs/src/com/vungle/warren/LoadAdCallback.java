// Stand-in for the Vungle ads SDK's LoadAdCallback (com.vungle.warren), an outside SDK that can't
// be had here. A plain stand-in.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementReferenceId);

    void onError(String placementReferenceId, VungleException exception);
}
