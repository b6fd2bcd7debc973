// Stand-in for glcamera (not served): receives the recorded video file.
package com.atech.glcamera.interfaces;

import java.io.File;

public interface FileCallback {
    void onData(File file);
}
