/*
 * Keeps weakly held subscribers and passes each posted event code and optional Message to every
 * one still alive, with all list access guarded by a private lock. Registering and posting only
 * reach each other through the same instance.
 */
package com.dalmevex.subscribe.notice;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Subject {

	ArrayList<WeakReference<Subscriber>> subscribers = new ArrayList<WeakReference<Subscriber>>();
	private Object lock = new Object();

	private Subject() {

	}

	/**
	 * Returns a fresh instance on every call, so callers must keep and share the one they got.
	 */
	public static Subject getDefault() {
		return new Subject();
	}

	public void register(Subscriber subscriber) {
		synchronized (lock) {
			if (subscriber != null) {
				WeakReference<Subscriber> wr = new WeakReference<Subscriber>(
						subscriber);
				int size = subscribers.size();
				int i = 0;
				// Duplicates are matched by identity; the subscriber is added only when the loop
				// runs to the end without a match.
				for (; i < size; i++) {
					WeakReference<Subscriber> temp = subscribers.get(i);
					if(temp != null)
					{
						Subscriber tempSub = temp.get();
						if(tempSub == subscriber)
							break;
					}
				}
				if(i >= size)
				{
					subscribers.add(wr);
				}
			}
		}
	}
	
	public void unRegister(Subscriber subscriber)
	{
		synchronized (lock) {
			if (subscriber != null) {
				int size = subscribers.size();
					int i = 0;
					for (; i < size; i++) {
						WeakReference<Subscriber> temp = subscribers.get(i);
						if(temp != null)
						{
							Subscriber tempSub = temp.get();
							if(tempSub == subscriber)
							{
								temp.clear();
								subscribers.remove(temp);
								break;
							}
						}
					}
			}
		}
	}

	public void post(int eventType) {
		post(eventType, null);
	}

	public void post(int eventType, Message msg) {
		synchronized (lock) {
			// Callbacks run on the posting thread while the lock is held; iterating a copy lets
			// them unregister, since the lock is reentrant, without breaking the loop.
			ArrayList<WeakReference<Subscriber>> snapshot = new ArrayList<WeakReference<Subscriber>>(
					subscribers);
			int count = snapshot.size();
			for (int i = 0; i < count; i++) {
				WeakReference<Subscriber> wr = snapshot.get(i);
				if (wr != null) {
					Subscriber sub = wr.get();
					if (sub != null)
						sub.onSubscribeReceived(eventType, msg);
					else {
						// drop the cleared reference from the live list
						subscribers.remove(wr);
					}
				}
			}
		}
	}
	
	public void removeAll() {
		synchronized (lock) {
			if (subscribers != null) {
				subscribers.clear();
				// After this the list is null, so the instance is not meant to be used again.
				subscribers = null;
			}
		}
	}
}
