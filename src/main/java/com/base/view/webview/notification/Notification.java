/*
 * Carries a notification's name and its Params payload; the payload is never null, since the
 * constructor and setParams both supply a fresh Params.
 */
package com.base.view.webview.notification;

import com.base.view.webview.Params;

public class Notification
{
	private String _name;
	private Params _params;

	public Notification()
	{
		_params = new Params();
	}

	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * 获取Name
	 * */
	public String getName()
	{
		return _name;
	}

	public void setParams(Params params)
	{
		// A null argument is replaced by a fresh Params, so getParams never returns null.
		if( ( params != null ) )
		{
			_params = params;
		}
		else
		{
			_params = new Params();
		}
	}

	/**
	 * 获取参数
	 * */
	public Params getParams()
	{
		return _params;
	}
}
