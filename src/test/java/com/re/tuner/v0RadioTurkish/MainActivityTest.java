/*
 * Checks that two launches of MainActivity fill the radioMexican store only once, and in the
 * expected row order.
 */
package com.re.tuner.v0RadioTurkish;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.v0RadioTurkish.database.RadioSQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void firstLaunchFillsTheStoreOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ParserXmlDataTest.fillStations(context);
		Robolectric.buildActivity(MainActivity.class).setup();
		// This second launch finds the database file present and must add nothing, so each row
		// below appears once.
		Robolectric.buildActivity(MainActivity.class).setup();

		SQLiteDatabase store = new RadioSQL(context, "radioMexican").getReadableDatabase();
		Cursor cur = store.rawQuery("select belongurl, type, title from " + RadioSQL.TABLE_NAME + " order by _id", null);
		StringBuilder rows = new StringBuilder();
		while (cur.moveToNext())
			rows.append(cur.getString(0)).append(',').append(cur.getString(1)).append(',').append(cur.getString(2)).append(';');
		cur.close();
		// Loose stations come first by title (Alpha FM before Radio B & Co, though inserted the
		// other way), then each directory row under Root.xml followed by its stations, whose
		// belongurl is the directory name; type 1 marks a station, 0 a directory.
		assertEquals("Root.xml,1,Alpha FM;Root.xml,1,Radio B & Co;Root.xml,0,News;News,1,News 1;News,1,News 2;"
				+ "Root.xml,0,Rock'n'Roll;Rock'n'Roll,1,Rock 1;", rows.toString());
	}
}
