/*
 * Holds sprites in insertion order behind a lock on the list itself, so add, clear and the loops
 * cannot interleave. forEachVisible passes each sprite whose touchable flag is set to an
 * EntityManager.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class SpriteList {
	
	private ArrayList sprites = new ArrayList();
	public SpriteList() {}
	
	public final void clear() {
		synchronized(sprites) {
			sprites.clear();	
		}
	}
	
	public final void forEachVisible(EntityManager onEm) {
		synchronized(sprites) {
			// The size is read once under the lock; add and clear wait for the loop to end, so the
			// count stays valid.
			final int TOTAL_SPRITES = sprites.size();
			for(int i=0; i < TOTAL_SPRITES; i++) {
				Sprite currentSprite = ((Sprite) sprites.get(i));
				if(currentSprite.isTouchable()) {
					onEm.addEntity(currentSprite);
				}
			}
		}
	}
	
	public final void tick() {
		synchronized(sprites) {
			final int TOTAL_SPRITES = sprites.size();
			for(int i=0; i < TOTAL_SPRITES; i++) {
				sprites.get(i);
			}
		}
	}
	
	public final void add(Sprite toAdd) {
		synchronized(sprites) {
			sprites.add(toAdd);
		}
	}
}
