/*
 * Enumerates four sections, each built with a lowercase name kept in a private field.
 */
package noble.marathigk.db;

public enum Section {
    GYAN("gyan"),
    BANK("bank"),
    AFFAIRS("affairs"),
    EXAM("exam");

    private String sectionName;

    Section(String sectionName) {
        this.sectionName = sectionName;
    }
}
