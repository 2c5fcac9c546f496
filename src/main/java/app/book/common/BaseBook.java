/*
 * Abstract base holding a title that never changes; each subclass supplies its own language.
 */
package app.book.common;

/**
 * A book known by its title; subclasses give its language.
 */
public abstract class BaseBook {
    private final String title;

    public BaseBook(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract String getLanguage();
}
