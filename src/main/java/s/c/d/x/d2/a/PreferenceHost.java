package s.c.d.x.d2.a;

/** The fragment a preference controller works for. */
public interface PreferenceHost {
}
