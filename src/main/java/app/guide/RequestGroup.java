package app.guide;

/**
 * A group of requests sent together; its name tags the managers that send them.
 */
public final class RequestGroup {
}
