/*
 * Base class whose load, update and reset do nothing until a subclass overrides them; update
 * receives the frame's elapsed time.
 */
package com.garvomex.MonsterChase;

/**
 * Hooks the engine calls from its loop thread: load while NOT_LOADED, update each frame. The
 * defaults do nothing.
 */
public class Scene {

	public void load()
	{

	}
	public void update(long deltaTime)
	{

	}
	public void reset()
	{

	}
}
