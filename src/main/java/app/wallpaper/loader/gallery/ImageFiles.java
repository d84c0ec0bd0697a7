package app.wallpaper.loader.gallery;

import java.io.File;

/**
 * One gallery row. ImageAdapter shows the three files in image1, image2 and image3.
 */
public class ImageFiles {

    public File thumbFile;
    public File previewFile;
    public File fullFile;

    public ImageFiles(File thumbFile, File previewFile, File fullFile) {
        this.thumbFile = thumbFile;
        this.previewFile = previewFile;
        this.fullFile = fullFile;
    }
}
