/*
 * Empty enter and exit hooks, so a subclass overrides only the ones it needs.
 */
package com.garvomex.MonsterChase;

public class LifecycleListener {
	public void onEnter() {}
	public void onExit() {}
}
