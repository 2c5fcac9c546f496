/*
 * A single no-argument callback; no details of the tap are passed.
 */
package s.c.d.m.t.a;

/**
 * Told when the user taps a clickable toast.
 */
public interface ToastActionListener {

    void onAction();
}
