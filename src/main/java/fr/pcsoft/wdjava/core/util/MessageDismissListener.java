/*
 * On dialog dismissal, sends an empty message with what = idMessage[0] to ModalWaiter's handler;
 * the slot is read only then, so it can be set later.
 */
package fr.pcsoft.wdjava.core.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class MessageDismissListener implements DialogInterface.OnDismissListener {
	final int[] idMessage;

	MessageDismissListener(final int[] idMessage) {
		this.idMessage = idMessage;
	}

	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		final Handler mHandler = ModalWaiter.getHandler();
		Message.obtain(mHandler, idMessage[0]).sendToTarget();
	}
}
