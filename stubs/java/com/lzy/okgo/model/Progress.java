package com.lzy.okgo.model;

/** Stand-in for OkGo 3: bytes done and bytes in all (-1 if unknown). */
public class Progress {
    public final long currentSize;
    public final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
