// Stand-in for the video-editor SDK (not served by any registry): holds the export task that the
// editor prepared, until the host activity starts the export. It is a Java interface because its
// callers read it both as getExportTaskParams() and as the property exportTaskParams.
package com.fenriro.sdk.veui.data;

import androidx.annotation.Nullable;

import com.fenriro.sdk.export.data.ExportTaskParams;

public interface ExportParamsHolder {
    @Nullable
    ExportTaskParams getExportTaskParams();

    void setExportTaskParams(@Nullable ExportTaskParams params);
}
