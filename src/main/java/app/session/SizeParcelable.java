/*
 * Carries a width and height pair through a Parcel so it can travel in Intents or Bundles; CREATOR
 * rebuilds instances with the Parcel constructor.
 */
package app.session;

import android.os.Parcel;
import android.os.Parcelable;

public class SizeParcelable implements android.os.Parcelable {

    public int width;
    public int height;

    public SizeParcelable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written width then height, and the Parcel constructor must read them in the
        // same order or the two values swap.
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<SizeParcelable> CREATOR = new Creator<SizeParcelable>() {
        @Override
        public SizeParcelable createFromParcel(Parcel in) {
            return new SizeParcelable(in);
        }

        @Override
        public SizeParcelable[] newArray(int size) {
            return new SizeParcelable[size];
        }
    };

    public SizeParcelable(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }
}
