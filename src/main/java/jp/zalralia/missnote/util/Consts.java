/*
 * Shared string constants: preference keys, an escaped pipe for String.split, two date patterns,
 * and SQL statements for the miss_t table.
 */
package jp.zalralia.missnote.util;

public class Consts {

    public static final String PASS_KEY = "pass_key";
    public static final String MISS_ID = "miss_id";

    /**
     * Escaped because split takes a regex, and a bare pipe there would be read as alternation.
     */
    public static final String PIPE = "\\|";

    public static final String DATE_FORMAT_DATA = "yyyyMMdd";
    public static final String DATE_FORMAT_VIEW = "yyyy/MM/dd";

    /**
     * Insert binds three values after the null id and lets SQLite fill the time; update binds
     * body, miss dates and overcome dates, then the id.
     */
    public static class Old {
        public static final String SQL_MISS_INSERT
                = "insert into miss_t values(null,?,?,?,datetime('now'));";
        public static final String SQL_MISS_UPDATE
                = "update miss_t set body = ?,miss_dates = ?,overcome_dates = ?,update_date = datetime('now') where id = ?;";
        public static final String SQL_MISS_DELETE
                = "delete from miss_t where id = ?;";
        public static final String SQL_MISS_SELECT_BY_ID
                = "select * from miss_t where id = ?;";
        public static final String SQL_MISS_SELECT_ALL
                = "select * from miss_t order by id;";
        public static final String SQL_MISS_SELECT_LAST
                = "select * from miss_t order by update_date desc;";
    }
}
