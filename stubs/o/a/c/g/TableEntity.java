// Stand-in for xUtils' table entity (renamed o.a.c.g; no registry serves it): the table an entity class is kept in.
package o.a.c.g;

public final class TableEntity<T> {
    private final String name;
    private final Class<T> entityType;

    public TableEntity(String name, Class<T> entityType) {
        this.name = name;
        this.entityType = entityType;
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }
}
