/*
 * Adds sprites to a LayerList and clears it by removing its first element until its size is zero.
 */
package com.garvomex.MonsterChase;

public final class EntityManager {
	private LayerList layer;
	
	public EntityManager(LayerList layer) {
		this.layer = layer;
	}
	
	public void removeAll() {
		while (this.layer.size() > 0) {
			this.layer.remove(this.layer.getFirst());
		}
	}

	public void addEntity(Sprite sprite) {
		this.layer.add(sprite);
	}
}
