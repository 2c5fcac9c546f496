/*
 * Non-instantiable constant holder; NOVEL_API ends in a slash so NetRequest can join an action
 * directly.
 */
package sdk.core.novel.story.net.request;

/** Where the novel server's APIs are, on the novel host. */
public final class ApiConfig {
    /** The novel API: an action is a path below it ("/boxnovel/bookfree"). */
    public static final String NOVEL_API = "/boxnovel/";

    private ApiConfig() {
    }
}
