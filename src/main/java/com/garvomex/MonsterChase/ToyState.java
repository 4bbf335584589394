/*
 * Stages of a Toy's reveal cycle, which Toy.update steps through.
 */
package com.garvomex.MonsterChase;

public enum ToyState {

	IDLE,FADE_OUT,FADE_IN,GROW_TOY,SHOW_TOY,SHRINK_TOY,

}
