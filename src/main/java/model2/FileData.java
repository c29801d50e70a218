/*
 * A mutable holder for a file's length, raw bytes, path and name. The length is stored separately
 * and is never checked against the size of the byte array, and setData and getData pass the array
 * reference as is.
 */
package model2;

public class FileData {

    private long length;
    private byte[] data;
    private String path;
    private String name;

    public long getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
