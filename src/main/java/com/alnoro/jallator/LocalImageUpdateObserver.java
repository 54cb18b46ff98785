/*
 * Content observer that turns every change report, with or without a URI, into a message with what
 * = 1 on a handler, which decides what to do.
 */
package com.alnoro.jallator;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class LocalImageUpdateObserver extends ContentObserver {
	/**
	 * Must be set after construction: the constructor only hands the handler to the superclass,
	 * while onChange sends to this field.
	 */
	public Handler handler;

	public LocalImageUpdateObserver(Handler handler) {
		super(handler);
	}

	@Override
	public final void onChange(boolean selfChange) {
		Message message = new Message();
		message.what = 1;
		this.handler.sendMessage(message);
	}

	@Override
	public final void onChange(boolean selfChange, Uri uri) {
		Message message = new Message();
		message.what = 1;
		this.handler.sendMessage(message);
	}
}
