/*
 * Holds a sound's name and an int length, set and read through plain accessors with no checks.
 */
package com.dalmevex.subscribe.entity;

public class SoundEntity
{
	private String soundname;
	private int length;

	public String getSoundname()
	{
		return soundname;
	}

	public void setSoundname(String soundname)
	{
		this.soundname = soundname;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}
}
