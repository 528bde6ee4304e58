package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for tess-two's TessBaseAPI, whose Android-only native libraries can't load on this JVM:
 * it hands the recognition on to the tesseract command (Debian's tesseract-ocr), which reads the
 * image as PNG on its standard input.
 */
public class TessBaseAPI {
    private String mTessdataDir;
    private String mLanguage;
    private byte[] mImage;

    public TessBaseAPI() {
    }

    /**
     * @param datapath The parent of the tessdata folder; tesseract's own data is used when that
     *            folder doesn't exist
     * @param language The language code, e.g. "eng"
     * @return Always true: tesseract reports missing data when it runs
     */
    public boolean init(String datapath, String language) {
        File tessdata = new File(datapath, "tessdata");
        mTessdataDir = tessdata.isDirectory() ? tessdata.getPath() : null;
        mLanguage = language;
        return true;
    }

    public void setImage(Bitmap bmp) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        mImage = png.toByteArray();
    }

    /**
     * One line per character: the character, then its left, bottom, right and top, counted from the
     * bottom left of the image, then the page.
     */
    public String getBoxText(int page) {
        // The page argument is ignored here, where tess-two writes the given page into every line.
        return recognize("makebox");
    }

    public String getUTF8Text() {
        return recognize(null);
    }

    /**
     * Only the image is dropped, and the object stays usable, unlike tess-two, where end frees the
     * engine for good.
     */
    public void end() {
        mImage = null;
    }

    private String recognize(String config) {
        List<String> command = new ArrayList<String>();
        command.add("tesseract");
        command.add("stdin");
        command.add("stdout");
        command.add("-l");
        command.add(mLanguage);
        if (mTessdataDir != null) {
            command.add("--tessdata-dir");
            command.add(mTessdataDir);
        }
        if (config != null) {
            command.add(config);
        }
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(mImage);
            }
            try (InputStream out = process.getInputStream()) {
                String text = new String(out.readAllBytes(), StandardCharsets.UTF_8);
                return process.waitFor() == 0 ? text : null;
            }
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }
}
