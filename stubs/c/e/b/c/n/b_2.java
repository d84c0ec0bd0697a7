package c.e.b.c.n;

/**
 * Stand-in for the ads library's banner view (ads are not rebuilt). Nothing creates one.
 */
public class b_2 {
}
