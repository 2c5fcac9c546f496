/*
 * Keeps a single eagerly created state for the web-source book menu.
 */
package novel.core.lib.reader.page;

/** The web-source (pirated) book's menu: the chapter it was last left at, and whether it is open. */
public final class PiratedMenuState {
    private static final PiratedMenuState INSTANCE = new PiratedMenuState();
    public String lastCid = "";
    public boolean open;

    public static PiratedMenuState getInstance() {
        return INSTANCE;
    }

    /**
     * Closing keeps lastCid; only onExit changes it.
     */
    public void onClosed() {
        open = false;
    }

    /** The reader closed at that chapter. */
    public void onExit(String cid) {
        open = false;
        // A null cid is stored as "", so lastCid is never null.
        lastCid = cid == null ? "" : cid;
    }
}
