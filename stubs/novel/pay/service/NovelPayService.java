// Stand-in for the novel pay service (billing): every purchase answers unpaid.
package novel.pay.service;

public final class NovelPayService {
    private NovelPayService() {
    }

    /** Buys the item; answers whether it was paid. */
    public static boolean purchase(String item, String bookId) {
        return false;
    }
}
