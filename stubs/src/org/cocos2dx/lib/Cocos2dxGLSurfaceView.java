// Stand-in for the Cocos2d-x game engine's GL view (org.cocos2dx.lib), an outside engine that
// can't be had here. A plain stand-in: a GLSurfaceView with no renderer, so it stays blank; the
// surface callbacks that would drive a render thread do nothing.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // Runs at once; GLSurfaceView instead calls it after its render thread draws a frame.
        finishDrawing.run();
    }
}
