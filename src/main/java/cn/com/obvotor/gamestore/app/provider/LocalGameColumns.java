/*
 * Column names of the local games table, with COLUMNS as the full list that checkColumns accepts.
 */
package cn.com.obvotor.gamestore.app.provider;

public interface LocalGameColumns extends BaseColumns {
    String COLUMN_PACKAGE_NAME = "package_name";
    String COLUMN_VERSION_NUMBER = "version_number";
    String COLUMN_CONTENT = "json";

    /**
     * Built once, when the interface is first used; a column missing from this list is rejected by
     * checkColumns.
     */
    String[] COLUMNS = buildColumns();

    static String[] buildColumns() {
        return new String[]{
                COLUMN_ID,
                COLUMN_PACKAGE_NAME,
                COLUMN_VERSION_NUMBER,
                COLUMN_CONTENT,

        };
    }
}
