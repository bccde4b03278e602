/*
 * Turns rows of the single table SOName.SO_TNAME into XML listing text in the items/item format
 * that the parser reads. The root listing holds every station whose dir1 is null or empty,
 * followed by one directory item per distinct dir1 value. A directory listing holds the stations
 * whose dir1 equals the requested name. getXMLString picks between the two. Both builders prepend
 * a header carrying item and station counts, and both return "" when they find no stations.
 */
package com.re.tuner.v0RadioTurkish.parser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SOTools {
	/**
	 * Nothing shown changes this value, so every directory item gets sid 10000.
	 */
	public static int mDirNum = 10000;
    /**
     * Escapes the five XML special characters. '&' must be replaced first, or the '&' inside
     * '&lt;' and the others would be escaped again. Null or empty gives a single space.
     */
    public static String usingxml(String paramStr) {
        if(paramStr!=null && !paramStr.isEmpty())
            return paramStr.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("'", "&apos;").replaceAll("\"","&quot;");
        return " ";
    }
    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal, for example "Rock'n"
     * becomes "Rock''n". Null or empty gives "", which matches the ifnull(dir1,'') comparison used
     * for stations without a directory.
     */
    public static String getSqlitecondition(String paramStr){
        if(paramStr!=null && !paramStr.isEmpty())
            return paramStr.replaceAll("'", "''");
        return "";
    }
    /**
     * Values go in unescaped, unlike item fields. The result lacks the closing tag, so callers
     * append the items and then getFooter.
     */
    public static String getHead(String paramLevel,String paramforward,String paramlang,String paramilang,String paramcitem,String paramcstations){
        return  "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
                "<items>\r\n" +
                "<level>"+ paramLevel + "</level>\r\n" +
                "<forward>" + paramforward + "</forward>\r\n" +
                "<lang>" + paramlang + "</lang>\r\n" +
                "<ilang>" + paramilang + "</ilang>\r\n" +
                "<citem>" + paramcitem + "</citem>\r\n" +
                "<cstations>" + paramcstations + "</cstations>";
    }
    public static String getFooter(){
        return "</items>";
    }
    /**
     * Directory entry. nextcstation carries the number of stations inside the directory as text.
     */
    public static String getItemDir(String paramItemType,String paramSid,String paramTitle,String paramAccessurl,String paramNextcstation){
        return "<item type=\"" + usingxml(paramItemType) + "\">\r\n" +
                "<sid>" + usingxml(paramSid) + "</sid>\r\n" +
                "<title>" + usingxml(paramTitle) + "</title>\r\n" +
                "<accessurl>" + usingxml(paramAccessurl) + "</accessurl>\r\n" +
                "<nextcstation>" + usingxml(paramNextcstation) + "</nextcstation>\r\n" +
                "</item>";
    }
    /**
     * Station entry. Every field passes through usingxml, so a null column becomes a single space
     * instead of the text "null".
     */
    public static String getItemLevel(String paramItemType,String paramSid,String paramTitle,String paramAccessurl,String paramSuffix,String paramFlag,String paramIcon,String paramGenreid,String paramGenrename,String paramLocationid,String paramLocationname,String paramCityid,String paramCityname,String paramDescription,String paramStreaminglang,String paramBandwidth){
        return "<item type=\"" + usingxml(paramItemType) + "\">\r\n" +
                "<sid>" + usingxml(paramSid) + "</sid>\r\n" +
                "<title>" + usingxml(paramTitle) + "</title>\r\n" +
                "<accessurl>" + usingxml(paramAccessurl) + "</accessurl>\r\n" +
                "<suffix>" + usingxml(paramSuffix) + "</suffix>\r\n" +
                "<flag>" + usingxml(paramFlag) + "</flag>\r\n" +
                "<icon>" + usingxml(paramIcon) + "</icon>\r\n" +
                "<genreid>" + usingxml(paramGenreid) + "</genreid>\r\n" +
                "<genrename>" + usingxml(paramGenrename) + "</genrename>\r\n" +
                "<locationid>" + usingxml(paramLocationid) + "</locationid>\r\n" +
                "<locationname>" + usingxml(paramLocationname) + "</locationname>\r\n" +
                "<cityid>" + usingxml(paramCityid) + "</cityid>\r\n" +
                "<cityname>" + usingxml(paramCityname) + "</cityname>\r\n" +
                "<description>" + usingxml(paramDescription) + "</description>\r\n" +
                "<streaminglang>" + usingxml(paramStreaminglang) + "</streaminglang>\r\n" +
                "<bandwidth>" + usingxml(paramBandwidth) + "</bandwidth>\r\n" +
                "</item>";
    }

    /**
     * Prints result columns 0 to 13. A table with fewer than 13 columns besides rowid makes
     * getString throw, which the catch absorbs.
     */
    public static void testquery(SQLiteDatabase db) {
        try {
            String sql = "select rowid,* from " + SOName.SO_TNAME;
            Cursor cur = db.rawQuery(sql, null);
            while(cur.moveToNext()) {
                System.out.println(cur.getString(0) + "," + cur.getString(1) + "," + cur.getString(2) + "," + cur.getString(3) + "," + cur.getString(4) + "," + cur.getString(5) + "," + cur.getString(6) + "," + cur.getString(7) + "," + cur.getString(8) + "," + cur.getString(9) + "," + cur.getString(10) + "," + cur.getString(11) + "," + cur.getString(12) + "," + cur.getString(13));
            }
            cur.close();
        } catch(Exception e) {
        }
    }

    public static String getFirstData(SQLiteDatabase db){
        String theStr = "";
        int tmpCitem =0;
        int tmpCstations =0;
        String sql;
        // ifnull makes NULL and '' both count as having no directory.
        sql = "select rowid,* FROM " + SOName.SO_TNAME + " WHERE ifnull(dir1,'')= '' ORDER BY title";
        // stations without a directory
        Cursor cur = null;
        String paramItemType,paramSid,paramTitle,paramAccessurl,paramSuffix,paramFlag,paramIcon,paramGenreid,paramGenrename,paramLocationid,paramLocationname,paramCityid,paramCityname,paramDescription,paramStreaminglang,paramBandwidth;
        try {
            cur = db.rawQuery(sql, null);
            while (cur.moveToNext()) {

                paramItemType = "1";
                // "rowid,*" puts rowid at index 0, so the table's own columns start at index 1,
                // and the station sid is its rowid.
                paramSid = cur.getString(0);
                paramTitle = cur.getString(2);
                paramAccessurl = cur.getString(7);
                paramSuffix = "Windows";
                paramFlag = "2";
                paramIcon = cur.getString(6);
                paramGenreid = ",0,0,0,";
                paramGenrename = cur.getString(4);
                paramLocationid = "0";
                paramLocationname = cur.getString(3);
                paramCityid = "0";
                paramCityname = cur.getString(3);
                // Columns 4, 5 and 3 are joined, for example "A", "B", "C" gives "A [B] C".
                paramDescription = cur.getString(4) + " [" + cur.getString(5) + "] " + cur.getString(3);
                paramStreaminglang = cur.getString(5);
                paramBandwidth = cur.getString(10);
                // Removes every "bps", for example "128kbps" becomes "128k".
                if (paramBandwidth != null && !paramBandwidth.isEmpty())
                    paramBandwidth = paramBandwidth.replaceAll("bps", "");
                theStr = theStr + (getItemLevel(paramItemType, paramSid, paramTitle, paramAccessurl, paramSuffix, paramFlag, paramIcon, paramGenreid, paramGenrename, paramLocationid, paramLocationname, paramCityid, paramCityname, paramDescription, paramStreaminglang, paramBandwidth)) + "\r\n";

                tmpCitem = tmpCitem + 1;
                tmpCstations = tmpCstations + 1;

            }
            cur.close();
        } catch(Exception e) {}

        // directories: name and number of stations in each
        sql = "select dir1,count(*) from " + SOName.SO_TNAME + " Where ifnull(dir1,'')<> '' GROUP BY dir1 ORDER BY dir1";
        String paramNextcstation;
        try {
            cur = db.rawQuery(sql, null);
            while(cur.moveToNext()) {
                paramItemType = "0";
                paramSid = mDirNum+"";
                paramTitle = cur.getString(0);
                // The directory name doubles as its accessurl, and that is the value getXMLString
                // later receives to list the directory.
                paramAccessurl = cur.getString(0);
                paramNextcstation = cur.getString(1);
                theStr = theStr + getItemDir(paramItemType,paramSid,paramTitle,paramAccessurl,paramNextcstation);
                tmpCitem = tmpCitem + 1;
                int nextStations = 0;
                try {
                    // A count that fails to parse adds 0 to the station total.
                    nextStations = Integer.parseInt(paramNextcstation);
                } catch(Exception e) {

                }
                // The station total includes stations inside directories. For example, 3 loose
                // stations plus directories of 5 and 2 give citem 5 and cstations 10.
                tmpCstations = tmpCstations + nextStations;
            }
            cur.close();
        } catch(Exception e) {
        }

        // Every listed directory contributes at least 1, so this is reached only when the table is
        // empty or both queries failed.
        if(tmpCstations <= 0) {
            return "";
        }

        String paramLevel = "0";
        String paramforward = "";
        String paramlang = "Eng";
        String paramilang = "en";
        String paramcitem = tmpCitem+"";
        String paramcstations = tmpCstations+"";
        theStr = getHead(paramLevel, paramforward, paramlang, paramilang, paramcitem, paramcstations) + "\r\n" + theStr + getFooter();

        return theStr;
    }

    public static String getNextData(SQLiteDatabase db, String paramStr){
        String theStr = "";
        int tmpCitem =0;
        int tmpCstations =0;

        String sql;
        // stations inside the given directory
        sql = "select rowid,* FROM " + SOName.SO_TNAME + " WHERE ifnull(dir1,'')= '" + getSqlitecondition(paramStr) + "' ORDER BY title";
        Cursor cur = null;
        String paramItemType,paramSid,paramTitle,paramAccessurl,paramSuffix,paramFlag,paramIcon,paramGenreid,paramGenrename,paramLocationid,paramLocationname,paramCityid,paramCityname,paramDescription,paramStreaminglang,paramBandwidth;
        try {
            cur = db.rawQuery(sql, null);
            while(cur.moveToNext()) {
                paramItemType = "1";
                paramSid = cur.getString(0);
                paramTitle = cur.getString(2);
                paramAccessurl = cur.getString(7);
                paramSuffix = "Windows";
                paramFlag = "2";
                paramIcon = cur.getString(6);
                paramGenreid = ",0,0,0,";
                paramGenrename = cur.getString(4);
                paramLocationid = "0";
                paramLocationname = cur.getString(3);
                paramCityid = "0";
                paramCityname = cur.getString(3);
                paramDescription = cur.getString(4) + " [" + cur.getString(5) + "] " + cur.getString(3);
                paramStreaminglang = cur.getString(5);
                paramBandwidth = cur.getString(10);
                if(paramBandwidth!=null&&!paramBandwidth.isEmpty())
                    paramBandwidth = paramBandwidth.replaceAll("bps","");
                theStr = theStr + (getItemLevel(paramItemType,paramSid,paramTitle,paramAccessurl,paramSuffix,paramFlag,paramIcon,paramGenreid,paramGenrename,paramLocationid,paramLocationname,paramCityid,paramCityname,paramDescription,paramStreaminglang,paramBandwidth))+ "\r\n";
                tmpCitem = tmpCitem +1;
                tmpCstations = tmpCstations +1;
            }
            cur.close();
        } catch(Exception e) {}

        // An unknown directory name or a failed query gives "" rather than a header with zero
        // counts.
        if(tmpCstations <= 0) {
            return "";
        }

        String paramLevel = "0";
        String paramforward = "";
        String paramlang = "Eng";
        String paramilang = "en";
        String paramcitem = tmpCitem+"";
        String paramcstations = tmpCstations+"";
        theStr = getHead(paramLevel, paramforward, paramlang, paramilang, paramcitem, paramcstations) + "\r\n" +theStr + getFooter();

        return theStr;
    }
    public static String getXMLString(String paramStr, SQLiteDatabase db) {
        // Root is matched case-insensitively, so "root.xml" also yields the top level. Every other
        // string is taken as a dir1 value.
        if(paramStr == null || paramStr.isEmpty() || paramStr.compareToIgnoreCase("Root.xml") == 0) {
            return getFirstData(db);
        }
        return getNextData(db, paramStr);
    }
}
