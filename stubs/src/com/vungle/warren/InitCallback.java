// Stand-in for the Vungle ads SDK's InitCallback (com.vungle.warren), an outside SDK that can't be
// had here. A plain stand-in.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
