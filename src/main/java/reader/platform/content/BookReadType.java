/*
 * Lists four ways a book's text can be read; the declaration order fixes their ordinals.
 */
package reader.platform.content;

/**
 * How a book's text is read; a local plain-text file is PLAIN_OFFLINE, an imported txt book
 * LOCAL_TXT.
 */
public enum BookReadType {
    PLAIN_OFFLINE,
    LOCAL_TXT,
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE
}
