package com.calledor.game.structures;

/**
 * One entry of the game files list: its name, size in bytes, MD5 hash ("0" means unchecked), path
 * relative to the app's data directory and download URL.
 */
public class FileData
{
    public String name;
    public long size;
    public String hash;
    public String path;
    public String url;

    public FileData(String name, long size, String hash, String path, String url)
    {
        this.name = name;
        this.size = size;
        this.hash = hash;
        this.path = path;
        this.url = url;
    }
}
