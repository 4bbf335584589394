/*
 * Card is a Sprite that also builds a second Sprite from another texture and name, and it keeps
 * front, back and hit-area rectangles that callers set and read.
 */
package com.garvomex.MonsterChase;

public final class Card extends Sprite {
	Rect front;
	Rect back;
	Rect hitArea;
	Sprite secondSprite;
	public Card(Texture tex, Texture texSecond, String name, String secondName)
	{
		super(tex, 0,0,0,0,0, name);
		secondSprite = new Sprite(texSecond, 0,0,0,0, 0.0f, secondName);
	}
	final public Rect getFront()
	{
		return front;
	}
	final public Rect getBack()
	{
		return back;
	}
	
	final public void setFront(Rect in)
	{
		front = in;
	}
	final public Rect getHitArea()
	{
		return hitArea;
	}
	final	public void setBack(Rect in)
	{
		back = in;
	}
	final public void setHitArea(Rect rect)
	{
		hitArea = rect;
	}
	/**
	 * Flipping only sets touchability: a flipped card is touchable and an unflipped one is not.
	 */
	final public void setFlipped(boolean flipped)
	{
		setTouchable(flipped);
	}
	final public Sprite getSecondSprite()
	{
		return secondSprite;
	}
}
