/*
 * Empty final class with no members.
 */
package novel.newact;

public final class NewActConstants {
}
