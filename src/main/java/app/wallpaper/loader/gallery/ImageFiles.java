/*
 * Holds the three image files of one gallery row. onBindViewHolder() gives them to the row's
 * first, second and third views in that order.
 */
package app.wallpaper.loader.gallery;

import java.io.File;

public class ImageFiles {

    public File file1;
    public File file2;
    public File file3;

    public ImageFiles(File file1, File file2, File file3) {
        this.file1 = file1;
        this.file2 = file2;
        this.file3 = file3;
    }
}
