// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): an HTTP failure with its status code.
package sjm.xuitls.ex;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
