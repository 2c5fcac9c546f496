package reader.model;

/**
 * The owner a book item belongs to; carries no fields and serves only as a type.
 */
public class BookOwner {
}
