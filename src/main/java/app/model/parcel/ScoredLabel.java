package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoredLabel implements Parcelable {

    public static final Creator<ScoredLabel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ScoredLabel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ScoredLabel[size];
        }
    };


    public float weight;
    public String label;

    public ScoredLabel(Parcel source) {
        this.weight = source.readFloat();
        this.label = source.readString();
    }

    public ScoredLabel(float weight, String label) {
        this.weight = weight;
        this.label = label;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.weight);
        dest.writeString(this.label);
    }
}
