/*
 * The activity sets no view; its onCreate only decides whether ParserXmlData.parserAllXml must
 * run, keyed on whether the radioMexican database file exists yet.
 */
package com.re.tuner.v0RadioTurkish;

import android.app.Activity;
import android.os.Bundle;

import com.re.tuner.v0RadioTurkish.parser.ParserXmlData;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The station store is built once, on first launch, from the bundled station database.
		if (!getDatabasePath("radioMexican").exists())
			new ParserXmlData(this).parserAllXml();
	}
}
