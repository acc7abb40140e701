package noble.marathigk.model;

/**
 * One row of affairs_sets: id is the key of its questions in affairs_data, name is shown in the
 * list and order heads the question screen.
 */
public class SubAffair {
    int number;
    String id, name, order;

    public SubAffair(int number, String id, String name, String order) {
        this.number = number;
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }
}
