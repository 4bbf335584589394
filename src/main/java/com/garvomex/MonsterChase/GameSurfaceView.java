/*
 * GL surface that turns each touch into an InputEvent on the engine's touch queue, skipping an
 * event the queue already contains, and reports every touch as handled.
 */
package com.garvomex.MonsterChase;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public final class GameSurfaceView extends GLSurfaceView
{
	public GameSurfaceView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		InputQueue tq = GameEngine.getInstance().getTouchQueue();
		InputEvent e = new InputEvent(tq, event.getX(), event.getY(), InputEventType.Touch);
		if (!tq.events.contains(e))
		{
			tq.events.add(e);
		}
		
		return true;
	}
}
