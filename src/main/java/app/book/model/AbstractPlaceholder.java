/*
 * Empty abstract type with no members or behaviour of its own.
 */
package app.book.model;

public abstract class AbstractPlaceholder {
}
