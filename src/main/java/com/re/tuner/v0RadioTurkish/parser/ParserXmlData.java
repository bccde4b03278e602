/*
 * Builds the local station catalogue by walking a tree of XML listings and storing every entry
 * through RadioSQL. Each listing is generated by SOTools from a read-only SQLite file bundled with
 * the app. lySXMLParser parses that text into a list of string maps. parserAllXml drives the walk
 * from "Root.xml", recursing through saveDataToDatabase and getListMessages. mySqliteDB is opened
 * lazily by getDataSO and shared across the whole walk, then closed at the end. getMoreAppsList
 * separately parses a local XML file with the same parser.
 */
package com.re.tuner.v0RadioTurkish.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.re.tuner.v0RadioTurkish.database.RadioSQL;
import com.re.tuner.v0RadioTurkish.utils.lySXMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserXmlData {
	private ShareHttpData shareHttpData;
	private Context context;
	private RadioSQL radioSQL;

	public static final String MOREAPPS_XML_FILE = "moreapps.xml";
	Message message;
	/**
	 * Read-only handle to the bundled station file. It is opened on demand by getDataSO and set
	 * back to null by closeSqliteDatabase, so a later call reopens it.
	 */
	SQLiteDatabase mySqliteDB;
	boolean isRootURL;

	public ParserXmlData(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * radioSQL must exist before saveDataToDatabase runs, because every insert goes through it.
	 * The bundled database handle stays open for the whole recursive walk and is released only
	 * once, at the end.
	 */
	public void parserAllXml() {
		ArrayList<HashMap<String, String>> list;
        radioSQL = new RadioSQL(context, "radioMexican");
		String rootUrl = "Root.xml";
		list = getListMessages(rootUrl);
        saveDataToDatabase(list, rootUrl);
        radioSQL.close();
        closeSqliteDatabase();
    }

    // The station database ships as a .so file in the app's lib folder; try the known locations in turn.
    void getSqliteDatabaseHandle() {
        // If all three opens fail, mySqliteDB keeps its old value (null on a first call), and
        // SOTools' queries fail inside their own catch blocks, so the XML string comes back empty.
        String DB_PATH = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/" + SOName.SO_FNAME;
        String DB_PATH1 = context.getCacheDir().getParentFile().getAbsolutePath() + "/lib/" + SOName.SO_FNAME;
        String DB_PATH2 = "/data/data/" + context.getPackageName() + "/lib/" + SOName.SO_FNAME ;
        try {
            mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e0) {
            try {
                mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH1, null, SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e1) {
                try{
                    mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH2, null, SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                } catch (Exception e2) {
                }
            }
        }
    }

    void closeSqliteDatabase() {
        if (mySqliteDB != null) {
            try {
                mySqliteDB.close();
            } catch (Exception e) {
            }
            mySqliteDB = null;
        }
    }


    /**
     * "Root.xml" (any case), null or empty yields the top-level listing. Any other value is
     * treated as a directory name whose stations are listed.
     */
    public String getDataSO(String paramStr) {
        if (mySqliteDB == null)
            getSqliteDatabaseHandle();

        return SOTools.getXMLString(paramStr, mySqliteDB);
    }

	/**
	 * Null or empty contentURL returns null. Otherwise the generated XML is parsed in memory, and
	 * parse errors are only printed, so the method still returns whatever itemArray the parser
	 * holds.
	 */
	private ArrayList<HashMap<String, String>> getListMessages(String contentURL) {
		ArrayList<HashMap<String, String>> itemArray = null;
		if (contentURL != null && !contentURL.equals("")) {
			shareHttpData = new ShareHttpData(context);
            String newstr = getDataSO(contentURL);
            StringReader sr = new StringReader(newstr);
            InputSource is = new InputSource(sr);
            lySXMLParser tmpXMLParse = new lySXMLParser();
            try {
                tmpXMLParse.parseXml(is);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            itemArray = tmpXMLParse.itemArray;
		}
		return itemArray;

	}

    /**
     * Depth-first. A type "0" item is stored, and then its accessurl listing is stored with that
     * accessurl as the children's belongURL. SOTools gives each directory its dir1 value as
     * accessurl, and directory listings contain only type "1" stations, so the recursion goes one
     * level below the root. Other types are skipped, and an item without a type stops the rest of
     * this listing.
     */
    private void saveDataToDatabase(ArrayList<HashMap<String, String>> itemArray, String belongURL) {
        String type;
        String accessURL;
        for(int i=0; i < itemArray.size(); i++){
            HashMap<String, String> item = itemArray.get(i);
            type = item.get("type");
            if(type == null) {
                return;
            } else if(type.equals("0")) { // directory: recurse into its listing
                radioSQL.insert(item, "0", "0", belongURL);
                accessURL = item.get("accessurl");
                saveDataToDatabase(getListMessages(accessURL), accessURL);
            } else if(type.equals("1")) { // internet stream
                radioSQL.insert(item, "0", "0", belongURL);
            }
        }
    }

    /**
     * A missing file yields an empty list rather than null, so callers can iterate the result
     * directly.
     */
    public ArrayList<HashMap<String, String>> getMoreAppsList(String filePath) {
        ArrayList<HashMap<String, String>> itemArray = null;
        File xmlFile = new File(filePath);
        if(!xmlFile.exists()) {
            itemArray = new ArrayList<HashMap<String, String>>();
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(xmlFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            InputSource is = new InputSource(fis);
            lySXMLParser tmpXMLParse = new lySXMLParser();
            try {
                tmpXMLParse.parseXml(is);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try { fis.close(); } catch (Exception e) {}
            }
            itemArray = tmpXMLParse.itemArray;
        }
        return itemArray;
    }

}
