package noble.marathigk.db;

/**
 * Holds three table names in constructor order. getSecond and getThird return the second and third
 * arguments.
 */
public class TableTriple {
    private TableName first, second, third;

    public TableTriple(TableName tableName1, TableName tableName2, TableName tableName3) {
        this.first = tableName1;
        this.second = tableName2;
        this.third = tableName3;
    }

    public TableName getSecond() {
        return second;
    }

    public TableName getThird() {
        return third;
    }
}
