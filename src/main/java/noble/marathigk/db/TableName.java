/*
 * Maps each constant to the literal table name that AssetDatabaseHelper concatenates into its SQL,
 * so each string must match a table in the asset file.
 */
package noble.marathigk.db;

public enum TableName {
    AFFAIRS_CATEGORY("affairs_category"),
    AFFAIRS_DATA("affairs_data"),
    AFFAIRS_SETS("affairs_sets"),
    GK_CATEGORY("gk_category"),
    GK_SETS("gk_sets"),
    GK_DATA("gk_data"),
    EXAM_SET("exam_sets");

    private String tableName;

    TableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
