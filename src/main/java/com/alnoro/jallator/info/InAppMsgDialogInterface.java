/*
 * Dialog button listener that opens the held URL with an ACTION_VIEW intent from the last
 * available activity, if there is a URL, and then ends the process if exitOnClick is set.
 */
package com.alnoro.jallator.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;

class InAppMsgDialogInterface implements DialogInterface.OnClickListener {
	final public boolean exitOnClick;
	public String url;

	public InAppMsgDialogInterface(boolean exitOnClick) {
		this.exitOnClick = exitOnClick;
	}

	public InAppMsgDialogInterface(String theUrl) {
		this.exitOnClick = false;
		this.url = theUrl;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String msgUrl = this.url;
		try {
			if (msgUrl != null) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(msgUrl));
				try {
					if (BaseActivity.getLastPossibleActivity() != null) {
						BaseActivity.getLastPossibleActivity().startActivity(i);
					}
				} catch (Exception ignored) {
				}

			}
			// The URL constructor sets exitOnClick to false, so no single instance both opens a
			// page and exits.
			if (this.exitOnClick) {
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
