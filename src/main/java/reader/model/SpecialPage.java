/*
 * Page subtype whose constructor sets type to 1 and adds detail and label text.
 */
package reader.model;

public class SpecialPage extends Page {
    public String detail;
    public String label;

    public SpecialPage(String url, String path, String hash) {
        super(url, path, hash);
        type = 1;
    }
}
