/*
 * Describes a file stored on the device: its path, name, owning lesson id, update time and size,
 * and makes it Parcelable. The Parcel constructor and writeToParcel move path, lessonId,
 * updateTime and fileName in one shared order. fileSize is not part of the parcel, so a copy
 * rebuilt through CREATOR starts with fileSize 0 until setFileSize is called. setFileSize also
 * refreshes updateTime.
 */
package app.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFile implements Parcelable {
    public String path;
    /*本地文件的更新时间*/
    public long updateTime, lessonId;
    public String fileName;
    public long fileSize; // 文件的存储大小

    public LocalFile(Parcel in) {
        // Reads lessonId before updateTime to mirror writeToParcel, while the other constructor
        // takes those two the other way round.
        path = in.readString();
        lessonId = in.readLong();
        updateTime = in.readLong();
        fileName = in.readString();
    }

    /**
     * Takes updateTime before lessonId and leaves fileSize at 0.
     */
    public LocalFile(String path, long updateTime, long lessonId, String fileName) {
        this.path = path;
        this.updateTime = updateTime;
        this.lessonId = lessonId;
        this.fileName = fileName;
    }

    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel in) {
            return new LocalFile(in);
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };

    /**
     * Each call also stamps updateTime with the current clock: setting a size of 2048 at time T
     * leaves updateTime equal to T, whatever it held before.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        updateTime = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "LocalFileVO{" +
                "path='" + path + '\'' +
                ", updateTime=" + updateTime +
                ", lessonId=" + lessonId +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(lessonId);
        dest.writeLong(updateTime);
        dest.writeString(fileName);
    }
}
