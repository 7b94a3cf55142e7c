/*
 * A plain holder with getters and setters and no checks. Fields not set stay null and duration
 * stays 0. url holds the file's path, not a web address.
 */
package com.quanera.fye.network.bean;

/** A local audio file: its title, path, file name and length in ms. */
public class Mp3Info {
    private String title;
    private String url;
    private String fileName;
    private long duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
