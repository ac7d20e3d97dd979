/*
 * Immutable record of one remote regular file's name, size in bytes and modification time in
 * milliseconds, filled in by both the FTP and SFTP listing methods.
 */
package com.calbevan.sftp.service;

public class FileDetails {

    private final String name;
    private final long size;
    private final long modified;

    public FileDetails(String name, long size, long modified) {
        this.name = name;
        this.size = size;
        this.modified = modified;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getModified() {
        return modified;
    }
}
