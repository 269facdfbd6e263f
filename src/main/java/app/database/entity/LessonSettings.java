/*
 * Carries one set of lesson settings, an id, a name and five int flags, and makes it Parcelable.
 * writeToParcel and the Parcel constructor share one field order: the long first, then the string,
 * then the five ints, and the two must stay in step. The no-argument constructor leaves the name
 * null and every number at zero.
 */
package app.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonSettings implements Parcelable {

    public long settingsId;
    public String name;
    /**
     * Flags are plain ints with no range check here, so any int value passes through the Parcel
     * unchanged.
     */
    public int enabled;
    public int addWatermark;
    public int allowScreenRecording;
    public int allowScreenCapture;
    public int allowPrinting;

    public LessonSettings() {
    }

    /**
     * Order must match writeToParcel; reading the five ints in another order would swap flags
     * without raising any error.
     */
    public LessonSettings(Parcel in) {
        settingsId = in.readLong();
        name = in.readString();
        enabled = in.readInt();
        addWatermark = in.readInt();
        allowScreenRecording = in.readInt();
        allowScreenCapture = in.readInt();
        allowPrinting = in.readInt();
    }

    public static final Creator<LessonSettings> CREATOR = new Creator<LessonSettings>() {
        @Override
        public LessonSettings createFromParcel(Parcel in) {
            return new LessonSettings(in);
        }

        @Override
        public LessonSettings[] newArray(int size) {
            return new LessonSettings[size];
        }
    };

    public int getAddWatermark() {
        return addWatermark;
    }

    public long getSettingsId() {
        return settingsId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The labels "id" and "enable" differ from the field names settingsId and enabled.
        return "LessonSettingsVO{" +
                "id=" + settingsId +
                ", name='" + name + '\'' +
                ", enable=" + enabled +
                ", addWatermark=" + addWatermark +
                ", allowScreenRecording=" + allowScreenRecording +
                ", allowScreenCapture=" + allowScreenCapture +
                ", allowPrinting=" + allowPrinting +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(settingsId);
        dest.writeString(name);
        dest.writeInt(enabled);
        dest.writeInt(addWatermark);
        dest.writeInt(allowScreenRecording);
        dest.writeInt(allowScreenCapture);
        dest.writeInt(allowPrinting);
    }
}
