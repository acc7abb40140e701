/*
 * Groups three TableName values set once in the constructor; only the second and third have
 * getters, and the first is not exposed.
 */
package noble.marathigk.db;

public class TableTriple {
    private TableName first, second, third;

    public TableTriple(TableName first, TableName second, TableName third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TableName getSecond() {
        return second;
    }

    public TableName getThird() {
        return third;
    }
}
