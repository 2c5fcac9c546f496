package s.c.d.q.j;

/** The host's account helper; the host's account service is not part of the program, so it holds no account. */
public class AccountHelper {
}
