package net.talletra;

import ast.BlockNode;

import pipeline.ReadyChannel;
import pipeline.DownloadEvent;
import pipeline.ProgressUpdate;

import download.DownloadPermissionNotice;

public abstract class Channel2
{
    public abstract BlockNode buildRequest();

    public abstract DownloadPermissionNotice process(ProgressUpdate updateInfo);

    // Only ReadyChannel subclasses report themselves as ready by default.
    public boolean isReady() {
        return this instanceof ReadyChannel;
    }

    /**
     * onEvent, reset and append do nothing by default, so subclasses override only what they need.
     */
    public void onEvent(DownloadEvent event) {}

    /**
     * The argument is ignored; only ReadyChannel subclasses return true unless this is overridden.
     */
    public boolean canHandle(BlockNode updateInfo) {
        return this instanceof ReadyChannel;
    }

    public void reset() {
    }

    public void append(CharSequence string) {}
}
