package c.c;

/**
 * Stand-in for the download library's listener: a() when the file is saved, b(error) when the
 * download failed. Both are called on the main thread.
 */
public interface b_2 {
    void a();

    void b(a_2 error);
}
