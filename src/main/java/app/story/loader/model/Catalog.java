package app.story.loader.model;

/** A chapter's catalog as the server answers it; its id is the chapter's. */
public class Catalog {
    public String id;

    public Catalog(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
