/*
 * Holds one lesson's id, name, update time, key and size, and lets Android pass it between
 * components as a Parcel. writeToParcel writes the five fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order.
 */
package app.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Lesson implements Parcelable {
    public long lessonId;
    public String lessonName;
    public long updateTime;
    public String key;
    public long size;

    public Lesson(long lessonId, String lessonName, long updateTime, String key, long size) {
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.updateTime = updateTime;
        this.key = key;
        this.size = size;
    }

    /**
     * Reads must mirror writeToParcel. Swapping two readLong calls would silently exchange
     * lessonId, updateTime or size, since the Parcel carries no field names.
     */
    public Lesson(Parcel in) {
        lessonId = in.readLong();
        lessonName = in.readString();
        updateTime = in.readLong();
        key = in.readString();
        size = in.readLong();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "LessonVO{" +
                "lessonId=" + lessonId +
                ", lessonName='" + lessonName + '\'' +
                ", updateTime=" + updateTime +
                ", key='" + key + '\'' +
                ", size=" + size +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lessonId);
        dest.writeString(lessonName);
        dest.writeLong(updateTime);
        dest.writeString(key);
        dest.writeLong(size);
    }
}
