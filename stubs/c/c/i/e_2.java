package c.c.i;

/**
 * Stand-in for the download library's request builder: what to fetch and where to save it.
 */
public class e_2 {
    public final String url, dirPath, fileName;

    public e_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
