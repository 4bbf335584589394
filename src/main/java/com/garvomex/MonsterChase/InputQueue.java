/*
 * Holds input events in a ConcurrentLinkedQueue, oldest first; pollEvent returns null when the
 * queue is empty.
 */
package com.garvomex.MonsterChase;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class InputQueue {
	ConcurrentLinkedQueue<InputEvent> events= new ConcurrentLinkedQueue<InputEvent>();
	public final boolean hasEvents()
	{
		return !events.isEmpty();
	}
	public final InputEvent pollEvent()
	{
		return events.poll();
	}

}
