/*
 * Holds a list of items and a released flag that can only be set, with access to the flag
 * synchronized across threads.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class Releasable {
	private boolean released = false;
	ArrayList items;
	
	public Releasable() {
		this.items = new ArrayList();
	}
	
	public synchronized void release() {
		this.released = true;
	}
	
	public synchronized boolean isReleased() {
		return this.released;
	}
}
