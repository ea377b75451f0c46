// Stand-in for the devil media selector's com.devil.library.media.listener.OnSelectMediaListener (not served by Maven here).
package com.devil.library.media.listener;

import java.util.List;

public interface OnSelectMediaListener {
    void onSelectMedia(List<String> li_path);
}
