/*
 * Subclasses transform a ProcessResult, so steps can be chained in order.
 */
package s.c.d.q.d;

/**
 * One step that acts on a server answer and hands the result on.
 */
public abstract class ResponseProcessor {

    public abstract ProcessResult process(ProcessResult result);
}
