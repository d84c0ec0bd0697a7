package c.c;

/**
 * Stand-in for the download library's progress listener: bytes saved so far and the total (-1
 * when the server does not say). Called on the main thread.
 */
public interface e {
    void a(long downloaded, long total);
}
