/*
 * Holds a voice's name and the name of its hard variant; both are fixed once built.
 */
package reader.model.tts;

/** A read-aloud voice: its name and the name of its hard variant. */
public class ToneItem {
    public final String name;
    public final String hardName;

    public ToneItem(String name, String hardName) {
        this.name = name;
        this.hardName = hardName;
    }
}
