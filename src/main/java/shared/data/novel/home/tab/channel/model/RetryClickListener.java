/*
 * Only plain constants with no fields or methods; ordinal() follows this declaration order.
 */
package shared.data.novel.home.tab.channel.model;

/**
 * The channels of the novel home's top tabs, in page order.
 */
public enum RetryClickListener {
    RECOMMEND,
    MALE,
    FEMALE
}
