/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView that logs the EGL config it
 * is asked for. No renderer is set, as no engine runs here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
			int stencilSize) {
		Log.i("Cocos2dxGLSurfaceView", "EGL config r" + redSize + " g" + greenSize + " b" + blueSize + " a"
				+ alphaSize + " depth" + depthSize + " stencil" + stencilSize);
		super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
	}
}
