/*
 * Empty class with no fields, methods or constructor of its own.
 */
package app.novel.tts.control.player;

public class PlayerPlaceholder {
}
