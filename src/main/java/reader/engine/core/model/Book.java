package reader.engine.core.model;

/**
 * The book the reader has open: its id (the novel's gid as text), name and book type.
 */
public class Book {
    public String id;
    public String name;
    public int type;
}
