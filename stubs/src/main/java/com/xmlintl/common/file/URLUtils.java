package com.xmlintl.common.file;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class URLUtils {
    private URLUtils() {
    }

    public static String downloadURL(URL url, File directory) throws IOException {
        File target = new File(directory, URLDecoder.decode(new File(url.getPath()).getName(), StandardCharsets.UTF_8));
        FileUtils.writeIsToFile(url.openStream(), target);
        return target.getAbsolutePath();
    }
}
