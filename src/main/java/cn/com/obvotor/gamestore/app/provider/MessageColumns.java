/*
 * Message table columns, holding each message's JSON, its time and read state, plus the state
 * values and the full column list.
 */
package cn.com.obvotor.gamestore.app.provider;

/**
 * 描述	：需要在COLUMNS中加入所有的column，创建表也要根据{@link #COLUMN_CONTENT}存放json
 */
public interface MessageColumns extends BaseColumns {
    String COLUMN_TIME = "ctime";
    String COLUMN_CONTENT = "json";
    String COLUMN_READ_STATE = "state";

    /**
     * Values stored in the state column; new rows default to 0, which is unread.
     */
    int STATE_UNREAD = 0;
    int STATE_READ = 1;

    String[] COLUMNS = buildColumns();

    static String[] buildColumns() {
        return new String[]{
                COLUMN_ID,
                COLUMN_TIME,
                COLUMN_CONTENT,
                COLUMN_READ_STATE,


        };
    }
}
