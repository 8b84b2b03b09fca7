// Stand-in for the Vungle ads SDK's PlayAdCallback (com.vungle.warren), an outside SDK that can't
// be had here. A plain stand-in.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void creativeId(String creativeId);

    void onAdStart(String placementReferenceId);

    void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked);

    void onAdEnd(String placementReferenceId);

    void onAdClick(String placementReferenceId);

    void onAdRewarded(String placementReferenceId);

    void onAdLeftApplication(String placementReferenceId);

    void onError(String placementReferenceId, VungleException exception);

    void onAdViewed(String placementReferenceId);
}
