/*
 * Tracks the download of one sound message. It holds the URL and message id, the total and loaded
 * sizes, a load state and a list index. It also holds the MyHandler that relays progress to a
 * button.
 */
package com.dalmevex.subscribe.entity;

import android.annotation.SuppressLint;

import com.dalmevex.subscribe.filecache.FileCacheTool;

import java.io.File;

@SuppressLint("NewApi")
public class SoundMessEntity
{

	private String soundUrl;
	private int messId;
	private long fileSize;
	private long loadedSize;
	/**
	 * loadState starts at 0 and changes only through setLoadState.
	 */
	private int loadState = 0;
	/**
	 * The handler holds references to the button and listener that it updates.
	 */
	private MyHandler myHandler;

	private int index;

	public int getMessId()
	{
		return messId;
	}

	public void setMessId(int messId)
	{
		this.messId = messId;
	}

	public long getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	public long getLoadedSize()
	{
		return loadedSize;
	}

	public void setLoadedSize(long loadedSize)
	{
		this.loadedSize = loadedSize;
	}

	public int getFileState()
	{
		File file = new File(FileCacheTool.getVideoPath() + getMessId());
		if (file.exists())
		{

		}
		return 0;
	}

	public int getLoadState()
	{
		return loadState;
	}

	public void setLoadState(int loadState)
	{
		this.loadState = loadState;
	}

	public MyHandler getMyHandler()
	{
		return myHandler;
	}

	public void setMyHandler(MyHandler myHandler)
	{
		this.myHandler = myHandler;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getSoundUrl()
	{
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl)
	{
		this.soundUrl = soundUrl;
	}
}
