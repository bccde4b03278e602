/*
 * Constructed with a Context that its empty constructor does not keep.
 */
package com.re.tuner.v0RadioTurkish.parser;

import android.content.Context;

public class ShareHttpData {
	public ShareHttpData(Context context) {
	}
}
