/*
 * Plain holder whose fields all start null, so an unpaid order's result can stay null.
 */
package s.c.d.x.w1;

/**
 * A pay order and the pay server's answer to it: status "1" is paid. The order's pending record
 * is kept under recordKey; a paid order carries its chapter purchase result.
 */
public class PayStatusResponse {
    public String status;
    public String recordKey;
    public BuyChaptersResponse result;
}
