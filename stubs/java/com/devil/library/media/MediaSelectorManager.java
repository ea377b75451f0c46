// Stand-in for the devil media selector's com.devil.library.media.MediaSelectorManager (not
// served by Maven here; the real one opens a picker screen). It "picks" the image files
// (.png/.jpg/.jpeg) in the folder named by the system property media.selector.dir, sorted by
// name, up to the config's maximum (1 for a single choice), and reports their absolute paths on
// the main looper. When no such file is found (or the property is unset), nothing is reported,
// as when a user backs out of the picker.
package com.devil.library.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.listener.OnSelectMediaListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaSelectorManager {

    public static DVListConfig.Builder getDefaultListConfigBuilder() {
        return new DVListConfig.Builder();
    }

    public static void openSelectMediaWithConfig(Activity activity, DVListConfig config, final OnSelectMediaListener listener) {
        final List<String> paths = new ArrayList<String>();
        String dir = System.getProperty("media.selector.dir");
        File[] files = dir == null ? null : new File(dir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String n = f.getName().toLowerCase();
                return f.isFile() && (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg"));
            }
        });
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            for (int i = 0; i < files.length && i < config.maxNum; i++) {
                paths.add(files[i].getAbsolutePath());
            }
        }
        if (paths.isEmpty() || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSelectMedia(paths);
            }
        });
    }
}
