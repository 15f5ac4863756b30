/*
 * Routes named notifications to registered observers: addObserver files an observer under a name
 * once, postNotification wraps the name and Params in a new Notification for each observer in
 * registration order, and removeObserver drops an observer from one name or from all names.
 */
package com.base.view.webview.notification;

import com.base.view.webview.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NotificationCenter
{
	private static NotificationCenter _instance;
	private final Map<String, List<NotificationObserver>> _observers;

	public NotificationCenter()
	{
		_observers = new HashMap<String, List<NotificationObserver>>();
	}

	/**
	 * 单例
	 * */
	public static NotificationCenter defaultCenter()
	{
		if( _instance == null )
		{
			_instance = new NotificationCenter();
		}

		return _instance;
	}

	/**
	 * 添加观察者
	 * */
	public void addObserver( String notificationName, NotificationObserver observer )
	{
		List<NotificationObserver> observers = _observers.get( notificationName );
		if( observers == null )
		{
			// The put below runs only after the duplicate check, so adding the same observer again
			// changes nothing.
			observers = new ArrayList<NotificationObserver>();
		}

		if( observers.contains( observer ) )
		{
			return;
		}

		observers.add( observer );
		_observers.put( notificationName, observers );
	}

	/**
	 * 移除观察者
	 * */
	public void removeObserver( NotificationObserver observer )
	{
		// Lists emptied here stay in the map.
		for( List<NotificationObserver> observers : _observers.values() )
		{
			observers.remove( observer );
		}
	}

	/**
	 * 移除观察者
	 * */
	public void removeObserver( String notificationName, NotificationObserver observer )
	{
		final List<NotificationObserver> observers = _observers.get( notificationName );
		if( observers == null )
		{
			return;
		}

		observers.remove( observer );
	}

	/**
	 * 发出通知
	 * */
	public void postNotification( String notificationName, Params data )
	{
		final List<NotificationObserver> observers = _observers.get( notificationName );
		if( observers == null )
		{
			return;
		}

		// Iterating a copy lets observers add or remove observers during delivery; such changes
		// apply from the next post.
		for( final NotificationObserver observer : new ArrayList<NotificationObserver>( observers ) )
		{
			// All observers share the same data Params, or each gets a fresh one when data is
			// null.
			final Notification notification = new Notification();
			notification.setName( notificationName );
			notification.setParams( data );
			try
			{
				observer.onReceiveNotification( notification );
			}
			catch( JSONException e )
			{
				// A JSONException is printed and delivery continues; other exceptions propagate
				// and stop the loop.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发出通知
	 * */
	public void postNotification( String notificationName )
	{
		postNotification( notificationName, null );
	}

	/**
	 * @return 获取观察者
	 * */
	public Map<String, List<NotificationObserver>> getObservers()
	{
		return _observers;
	}

	/**
	 * @return 获取观察者
	 * */
	public List<NotificationObserver> getObservers( String notification )
	{
		// Null when nothing was ever registered under that name.
		return _observers.get( notification );
	}
}
