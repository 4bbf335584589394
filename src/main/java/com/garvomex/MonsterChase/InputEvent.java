/*
 * Describes a touch, release or head-movement input at a point, tied to the queue that owns it.
 * All fields are final, and equals and hashCode use only x, y and type, so two events from
 * different owners can still be equal.
 */
package com.garvomex.MonsterChase;

public final class InputEvent 
{
	final public float x;
	final public float y;
	final public InputEventType type;
	final InputQueue owner;
	public InputEvent(InputQueue input,float in_x, float in_y, InputEventType t )
	{
		owner = input;
		x=in_x;y=in_y;type=t;
	}
	@Override
	final public boolean equals(Object pO)
	{
		boolean result=true;
		if(this != pO)
		{
			if(!(pO instanceof InputEvent))
				result=false;
			else
			{
				InputEvent event = (InputEvent) pO;
				if(x != event.x || y != event.y || type != event.type)
					result = false;
			}
		}
		return result;
	}
	@Override
	final public int hashCode()
	{
		int code=17;
		code = code*31 + Float.floatToIntBits(x);
		code = code*31 + Float.floatToIntBits(y);
		code = code*31 + type.hashCode();
		return code;
	}
}
