// Stand-in for the Cocos2d-x game engine's Java layer (org.cocos2dx.lib), an outside engine that
// can't be had here. A plain stand-in: an AppCompatActivity (the runtime screen uses view models,
// navigation arguments and LiveData with the activity as owner) that puts the engine's view in
// the given frame and reports the engine as started; no game is rendered.
package org.cocos2dx.lib;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {
    public void initializeCocos(FrameLayout frame, String runtime) {
        Cocos2dxGLSurfaceView view = onCreateView();
        if (view != null) {
            frame.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onNativeInit();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** Called once the engine has started. */
    public void onNativeInit() {
    }

    public void shutDown() {
        finish();
    }
}
