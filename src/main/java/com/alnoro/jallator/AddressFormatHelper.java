/*
 * Input filters for address-form EditText fields. LengthFilter caps how many characters a field
 * can hold, but only in US builds, and shows a dialog when it shortens or rejects input.
 * NameInputFilter drops any inserted text that contains an angle bracket. Both follow the
 * InputFilter contract: null keeps the edit as typed, "" rejects the insertion, and any other text
 * replaces the inserted range.
 */
package com.alnoro.jallator;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.photoart.R;

import java.util.regex.Pattern;

public class AddressFormatHelper {

	public enum AddressFields {
		FIRST_NAME,
		LAST_NAME,
		ADDRESS1,
		NUMERO_CIVICO,
		ADDRESS2,
		ADDRESS3,
		CITY,
		COUNTY,
		STATE,
		ZIP,
		PHONE,
		KNOWUS,
		COUNTRY,
		ADDRESSLIST,
		INMATE_NUMBER,
		NOTICE
	}

	public static class LengthFilter implements InputFilter {

		public final Context context;
		public final AddressFields fields;
		public final EditText editText;

		/**
		 * Default limit of 31 characters. Address fields keep it; name fields reset it to 31 on
		 * every call.
		 */
		public int maxLength = 31;

		public LengthFilter(final Context context, final AddressFields fields, EditText editText) {
			super();
			this.context = context;
			this.fields = fields;
			this.editText = editText;
		}

		@Override
		public final CharSequence filter(final CharSequence source,
		                               final int start,
		                               final int end,
		                               final Spanned dest,
		                               final int destinationStart,
		                               final int destinationEnd) {

			// Outside the US the filter returns null, so every edit goes through unchanged.
			if (!Localize.isUS()) {
				return null;
			}
			// Insertion limit calculation.
			String limitMsg = "";
			// Only the two name fields and ADDRESS1 and ADDRESS2 get a dialog message; every other
			// field keeps the current maxLength and shows a dialog with no message text.
			switch (fields) {
				case FIRST_NAME:
				case LAST_NAME:
					maxLength = 31;
					limitMsg = context.getString(R.string.TXT_REQUIRE_FIELDS_NAME_LIMIT);
					break;
				case ADDRESS1:
					limitMsg = context.getString(R.string.TXT_REQUIRE_FIELDS_ADDRESS1_LIMIT);
					break;
				case ADDRESS2:
					limitMsg = context.getString(R.string.TXT_REQUIRE_FIELDS_ADDRESS2_LIMIT);
					break;
			}
			// keep is how many new characters still fit: the limit minus the text that stays once
			// the replaced range is removed. Example: maxLength 31 and dest length 30, with 2
			// characters selected for replacement, leaves 28, so keep is 3.
			int keep = maxLength - (dest.length() - (destinationEnd - destinationStart));
			// Insertion limit exceeded.
			if (keep <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.DLG_TITLE_REQUIRE_FIELDS);
				builder.setPositiveButton(R.string.TXT_OK, (dialog, which) -> dialog.dismiss())
						.setMessage(limitMsg).create().show();
				return "";
				// Insertion below limit but _some_ of the source was not entered.
			} else if (keep < end - start) {
				int newEnd = start + keep;
				// Filtering out surrogate pair chars is not exactly correct, but it should be rare.
				if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
					if (--newEnd == start) {
						return "";
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.DLG_TITLE_REQUIRE_FIELDS);
				builder.setPositiveButton(R.string.TXT_OK, (dialog, which) -> dialog.dismiss())
						.setMessage(limitMsg).create().show();
				return source.subSequence(start, newEnd);
			}
			return null;
		}
	}

	public static class NameInputFilter implements InputFilter {
		@Override
		public final CharSequence filter(final CharSequence source,
		                               final int start,
		                               final int end,
		                               final Spanned dest,
		                               final int destinationStart,
		                               final int destinationEnd) {

			// The whole inserted chunk is rejected if it contains '<' or '>'; pasting "a<b"
			// inserts nothing. The pattern is compiled again on each call.
			if (Pattern.compile("[<>]").matcher(source.toString()).find()) {
				return "";
			}
			return null;
		}
	}

}
