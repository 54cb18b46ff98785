/*
 * Link span that opens its URL in WebViewActivity with title, drawn without underline and in
 * linkColor unless that is -1; activity must be set before a click.
 */
package com.alnoro.jallator.tools;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.alnoro.jallator.workflow.pages.home.WebViewActivity;

public class UrlClickableSpan extends URLSpan {

	public Activity activity;
	public int linkColor;
	public String title;

	public UrlClickableSpan(String url) {
		super(url);
	}

	@Override
	public final void onClick(View view) {
		WebViewActivity.actionStart(this.activity, getURL(), this.title, false);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		if (this.linkColor != -1) {
			ds.setColor(this.linkColor);
		}
		ds.setUnderlineText(false);
	}
}
