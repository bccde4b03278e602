/*
 * Names of the bundled station database file and its table.
 */
package com.re.tuner.v0RadioTurkish.parser;

public interface SOName {
  public final static String SO_TNAME = "tableTurkish"; // 内部数据库表名
    public final static String SO_FNAME = "libTurkish.so"; // 内部数据库文件名
}
