/*
 * A renderable node that owns a RenderModel, copies the given vector into its position, and starts
 * disabled until setEnabled(true) is called.
 */
package com.garvomex.MonsterChase;

public class SceneNode {
	public SceneNode(Vector3 position)
	{
		position.copyTo(renderState.position);
		enabled = false;
	}
	public final RenderModel getRenderState() 
	{
		return renderState;
	}
	public final void setEnabled(boolean e)
	{
		enabled = e;
	}
	public final boolean isEnabled()
	{
		return enabled;
	}
	protected RenderModel renderState = new RenderModel();
	private boolean enabled;
}
