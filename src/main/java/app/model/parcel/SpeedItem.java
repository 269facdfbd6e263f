/*
 * A playback speed and its display label, passed between components as a Parcelable. writeToParcel
 * writes the rate and then the label, and the Parcel constructor reads them back in that same
 * order.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedItem implements Parcelable {

    public static final Creator<SpeedItem> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new SpeedItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SpeedItem[size];
        }
    };


    public float rate;
    public String label;

    /**
     * The read order must match writeToParcel, float first and then string; if the two sides
     * differ, both fields come back wrong.
     */
    public SpeedItem(Parcel source) {
        this.rate = source.readFloat();
        this.label = source.readString();
    }

    public SpeedItem(float rate, String label) {
        this.rate = rate;
        this.label = label;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.rate);
        dest.writeString(this.label);
    }
}
