package app.core.novel.data.pay;

/**
 * A pay option's tag (imported by the purchase panel, which reads none of it).
 */
public class PayTagInfo {
}
