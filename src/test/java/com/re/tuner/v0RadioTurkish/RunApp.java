/*
 * Acts as a runnable test: picks the station file from the stations system property, copies it
 * into the app's lib folder, launches MainActivity once and dumps the table that launch built.
 * install is shared with ParserXmlDataTest, which fills the copy before use.
 */
package com.re.tuner.v0RadioTurkish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.v0RadioTurkish.database.RadioSQL;
import com.re.tuner.v0RadioTurkish.parser.SOName;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, with Robolectric as the device: installs a station database (-Dstations=FILE,
 * else the shipped one) where Android puts the app's .so files, launches the app, and prints the
 * station store the launch built. Run with: mvn -q test -Dtest=RunApp [-Dstations=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	/**
	 * Resolved against the working directory, which under mvn is the module root.
	 */
	static final File SHIPPED = new File("src/main/jniLibs/armeabi-v7a/" + SOName.SO_FNAME);

	static File install(Context context, File stations) throws IOException {
		// lib sits beside the files directory inside the app's data directory; mkdirs does nothing
		// when it already exists.
		File lib = new File(context.getFilesDir().getParentFile(), "lib");
		lib.mkdirs();
		File installed = new File(lib, SOName.SO_FNAME);
		Files.copy(stations.toPath(), installed.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return installed;
	}

	@Test
	public void run() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		String stations = System.getProperty("stations", "");
		install(context, stations.isEmpty() ? SHIPPED : new File(stations));
		Robolectric.buildActivity(MainActivity.class).setup();

		SQLiteDatabase store = new RadioSQL(context, "radioMexican").getReadableDatabase();
		Cursor cur = store.rawQuery("select * from " + RadioSQL.TABLE_NAME, null);
		System.out.println(String.join(" | ", cur.getColumnNames()));
		while (cur.moveToNext()) {
			// Column 0 seeds the builder so the separator goes only between columns; NULL values
			// print as null.
			StringBuilder row = new StringBuilder(cur.getString(0));
			for (int i = 1; i < cur.getColumnCount(); i++)
				row.append(" | ").append(cur.getString(i));
			System.out.println(row);
		}
		System.out.println(cur.getCount() + " rows in the station store");
		cur.close();
		store.close();
	}
}
