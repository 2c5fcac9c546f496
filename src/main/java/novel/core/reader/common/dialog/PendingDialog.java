package novel.core.reader.common.dialog;

/**
 * A dialog waiting to be shown over the reader once its activity is up.
 */
public class PendingDialog {
}
