package app.reader.menu;

/**
 * The page controller the reader menu keeps a reference to.
 */
public class ReaderPageController {
}
