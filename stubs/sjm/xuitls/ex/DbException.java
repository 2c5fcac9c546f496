// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): a database failure.
package sjm.xuitls.ex;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
