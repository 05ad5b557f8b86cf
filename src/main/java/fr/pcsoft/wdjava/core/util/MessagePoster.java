/*
 * When run, sends an empty message whose what is nIdMessage to the given handler, so the send can
 * be posted to another thread.
 */
package fr.pcsoft.wdjava.core.util;

import android.os.Handler;
import android.os.Message;

final class MessagePoster implements Runnable {
	final Handler handler;
	final int nIdMessage;

	MessagePoster(final Handler handler, final int nIdMessage) {
		this.handler = handler;
		this.nIdMessage = nIdMessage;
	}

	@Override
	public void run() {
		Message.obtain(handler, nIdMessage).sendToTarget();
	}
}
