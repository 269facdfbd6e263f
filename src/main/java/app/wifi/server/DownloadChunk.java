/*
 * Holds the state of one file being received into the wifi folder. setFileName creates the folder
 * if needed, opens a buffered stream on "<name>.tmp" and resets the byte count. The Parcelable
 * methods carry the name, file, byte count and expected size, but not the stream.
 */
package app.wifi.server;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DownloadChunk implements Parcelable {

    public static final String TAG = DownloadChunk.class.getCanonicalName();

    /** 原始文件名，去除 .tmp */
    public String fileName;

    /** 已经写入的字节数 */
    public long bytesWritten;

    /** 预期的文件长度 */
    public long expectedSize;

    public File file;

    public BufferedOutputStream stream;

    public void setFileName(String fileName) {
        // Only the last path part is kept, so "a/b.txt" becomes "b.txt" and the temp file stays
        // directly in WIFI_PATH; a null name gives "null.tmp".
        this.fileName = fileName == null ? null : new File(fileName).getName();
        this.bytesWritten = 0;
        File file = new File(StoragePaths.WIFI_PATH);
        // The folder must exist before the FileOutputStream is opened, because opening fails when
        // the parent directory is missing.
        if (!file.exists()) {
            file.mkdirs();
        }
        this.file = new File(StoragePaths.WIFI_PATH, this.fileName + ".tmp");
        Log.d(TAG, "setFileName: " + this.file.getAbsolutePath());
        try {
            // If opening fails, the error is only printed and stream keeps its previous value.
            this.stream = new BufferedOutputStream(new FileOutputStream(this.file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public File getFile() {
        return file;
    }

    public DownloadChunk() {

    }

    /**
     * Fields are read in the same order that writeToParcel writes them; stream is not restored, so
     * it stays null here.
     */
    public DownloadChunk(Parcel in) {
        fileName = in.readString();
        file = (File) in.readSerializable();
        bytesWritten = in.readLong();
        expectedSize = in.readLong();
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor above, or the fields are read back
        // into the wrong places.
        dest.writeString(fileName);
        dest.writeSerializable(file);
        dest.writeLong(bytesWritten);
        dest.writeLong(expectedSize);
    }
}
