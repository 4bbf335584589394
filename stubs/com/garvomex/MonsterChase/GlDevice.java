/*
 * While a new view is still hidden, frame() returns without drawing, and each later view gets its
 * surface created again.
 */
package com.garvomex.MonsterChase;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL surface and its GL thread, which Robolectric does not have. GL is a
 * GL10 whose calls do nothing. frame() idles the main looper; once the game's surface view shows,
 * it creates the surface for GameRenderer at the view's size, and from then on draws one frame a
 * call.
 */
public final class GlDevice {
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	private static GLSurfaceView created;

	public static void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		GameRenderer renderer = GameEngine.getInstance().getRenderer();
		if (renderer.view != created) {
			if (!renderer.view.isShown())
				return;
			created = renderer.view;
			renderer.onSurfaceCreated(GL, null);
			renderer.onSurfaceChanged(GL, created.getWidth(), created.getHeight());
		}
		renderer.onDrawFrame(GL);
	}
}
