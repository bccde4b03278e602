/*
 * Tests ParserXmlData and SOTools against a station database copied into the app's lib folder and
 * filled with five stations, reading the produced XML back through lySXMLParser. fillStations is
 * also used by MainActivityTest, and each test builds its data afresh.
 */
package com.re.tuner.v0RadioTurkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.v0RadioTurkish.parser.ParserXmlData;
import com.re.tuner.v0RadioTurkish.parser.SOName;
import com.re.tuner.v0RadioTurkish.parser.SOTools;
import com.re.tuner.v0RadioTurkish.utils.lySXMLParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class ParserXmlDataTest {
	Context context = RuntimeEnvironment.getApplication();

	/** Installs the shipped station database with two loose stations and two directories. */
	static File fillStations(Context context) throws Exception {
		// The copy replaces any earlier install, so each call starts from the shipped file.
		File file = RunApp.install(context, RunApp.SHIPPED);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// An empty and a null dir1 both count as loose stations; the ampersand, the apostrophe and
		// the reversed title order exercise escaping and sorting.
		String[][] rows = {{"", "Radio B & Co"}, {null, "Alpha FM"}, {"News", "News 2"}, {"News", "News 1"},
				{"Rock'n'Roll", "Rock 1"}};
		for (String[] row : rows) {
			ContentValues values = new ContentValues();
			values.put("dir1", row[0]);
			values.put("title", row[1]);
			values.put("location", "Istanbul");
			values.put("genre", "Pop");
			values.put("language", "Turkish");
			values.put("url", "http://stream/" + row[1]);
			values.put("bandwidth", "128kbps");
			db.insert(SOName.SO_TNAME, null, values);
		}
		db.close();
		return file;
	}

	static ArrayList<HashMap<String, String>> parse(String xml) throws Exception {
		lySXMLParser parser = new lySXMLParser();
		parser.parseXml(new InputSource(new StringReader(xml)));
		return parser.itemArray;
	}

	@Test
	public void topLevelListsLooseStationsThenOneItemPerDirectory() throws Exception {
		fillStations(context);
		ParserXmlData data = new ParserXmlData(context);
		// Mixed case, null and empty names all give the same top level: citem counts two loose
		// stations plus two directories, cstations all five stations.
		String xml = data.getDataSO("root.XML");
		assertTrue(xml.contains("<citem>4</citem>") && xml.contains("<cstations>5</cstations>"));
		assertEquals(xml, data.getDataSO(null));
		assertEquals(xml, data.getDataSO(""));

		ArrayList<HashMap<String, String>> items = parse(xml);
		assertEquals(4, items.size());
		assertEquals("Alpha FM", items.get(0).get("title"));
		HashMap<String, String> station = items.get(1);
		assertEquals("1", station.get("type"));
		assertEquals("Radio B & Co", station.get("title"));
		assertEquals("http://stream/Radio B & Co", station.get("accessurl"));
		// The description joins genre, bracketed language and location, and the stored 128kbps
		// bandwidth comes back as 128k.
		assertEquals("Pop [Turkish] Istanbul", station.get("description"));
		assertEquals("128k", station.get("bandwidth"));
		assertEquals("0", items.get(2).get("type"));
		assertEquals("News", items.get(2).get("accessurl"));
		// For a directory item, accessurl is the directory name and nextcstation its station
		// count: News holds two, Rock'n'Roll one.
		assertEquals("2", items.get(2).get("nextcstation"));
		assertEquals("Rock'n'Roll", items.get(3).get("title"));
		assertEquals("1", items.get(3).get("nextcstation"));
	}

	@Test
	public void directoryGivesJustItsStations() throws Exception {
		File file = fillStations(context);
		ParserXmlData data = new ParserXmlData(context);
		ArrayList<HashMap<String, String>> items = parse(data.getDataSO("News"));
		assertEquals(2, items.size());
		assertEquals("News 1", items.get(0).get("title"));
		assertEquals("Rock 1", parse(data.getDataSO("Rock'n'Roll")).get(0).get("title"));
		// A directory with no stations gives an empty string rather than an empty item list.
		assertEquals("", data.getDataSO("Jazz"));

		ArrayList<Cursor> cursors = new ArrayList<>();
		// The cursor factory records every cursor the query opens, so the test can check that
		// getXMLString closes it before returning.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), (d, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}, SQLiteDatabase.OPEN_READONLY);
		SOTools.getXMLString("News", db);
		assertTrue(cursors.get(0).isClosed());
		db.close();
	}

	@Test
	public void noStationDatabaseGivesEmptyString() {
		// Nothing is installed in this test, so even the top level comes back empty.
		assertEquals("", new ParserXmlData(context).getDataSO("Root.xml"));
	}

	@Test
	public void moreAppsListReadsEachItem() throws Exception {
		File file = new File(context.getFilesDir(), ParserXmlData.MOREAPPS_XML_FILE);
		try (FileWriter out = new FileWriter(file)) {
			out.write("<apps><item type=\"app\"><title>Tuner &amp; Co</title><url>market://a</url></item>"
					+ "<item type=\"app\"><title>Second</title><url>market://b</url></item></apps>");
		}
		ParserXmlData data = new ParserXmlData(context);
		ArrayList<HashMap<String, String>> items = data.getMoreAppsList(file.getPath());
		assertEquals(2, items.size());
		assertEquals("Tuner & Co", items.get(0).get("title"));
		assertEquals("app", items.get(0).get("type"));
		assertEquals("market://b", items.get(1).get("url"));
		// A missing file yields an empty list instead of an exception.
		assertTrue(data.getMoreAppsList(file.getPath() + ".missing").isEmpty());
	}

	@Test
	public void testqueryPrintsEveryRow() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(fillStations(context).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured here and System.out restored in finally, so a failing call cannot
		// leave later tests writing into this buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			SOTools.testquery(db);
		} finally {
			System.setOut(stdout);
		}
		String[] lines = printed.toString().split("\n");
		assertEquals(5, lines.length);
		// The fifth line is the Rock 1 row, with _id first, columns comma-joined and NULL values
		// printed as null.
		assertEquals("5,Rock'n'Roll,Rock 1,Istanbul,Pop,Turkish,null,http://stream/Rock 1,null,null,128kbps,null,null,null", lines[4]);
	}
}
