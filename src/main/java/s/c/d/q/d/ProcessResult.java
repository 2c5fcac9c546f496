package s.c.d.q.d;

/**
 * A server answer handed along the response processors; each processor returns the result it was
 * given or one in its place.
 */
public class ProcessResult {
}
