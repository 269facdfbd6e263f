/*
 * Carries the stored description of one encrypted video or picture file, from version numbers and
 * key material to its size, between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel form one format: each reads or writes the eleven fields in the same order and
 * types, and CREATOR links the constructor to Android's unparceling. clearAll and the setters
 * change the public fields in place, so one instance can be refilled.
 */
package com.pelranix.vlc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 这个结构用于描述文件的信息
 *
 */
public class Config implements Parcelable {
    public int		structVersion;      // 存放时，结构的版号
    public int		PwdCreaterVersion;  // 存放时，密码产生算法的版本号
    public String  FileSign;           // 存放时，外部指定的文件标识符

    public int     RandomSeed_Enc;     // 存放时，随机数密钥的种子
    public String  UserHashKey;        // 存放时，Base64编码的Hash数据
    public String  videoKey;           // 本视频的密钥信息，用于播放

    public int		iEncryptType;       // 视频文件加密方式:普通加密、VIP加密
    public int		iFileType;          // 视频文件类型：视频文件、图片
    public int     width;              // 视频文件宽度（图片文件忽略)
    public int     height;             // 视频文件高度（图片文件忽略)
    public long    videoSize;          // 视频文件大小（图片文件忽略)
    /**
     * Leaves the numbers at zero and the three strings null; call clearAll to start from empty
     * strings instead.
     */
    public Config(){
    }

    /**
     * Puts every field back to its zero value, with the strings set to empty rather than null, so
     * toString shows '' instead of null.
     */
    public void clearAll()
    {
        structVersion = 0;
        PwdCreaterVersion = 0;
        FileSign = "";
        RandomSeed_Enc = 0;
        UserHashKey = "";
        videoKey = "";
        iEncryptType = 0;
        iFileType = 0;
        width = 0;
        height = 0;
        videoSize = 0;
    }

    public int getStructVersion() {
        return structVersion;
    }

    public int getPwdCreaterVersion() {
        return PwdCreaterVersion;
    }

    public String getFileSign() {
        return FileSign;
    }

    public int getRandomSeed_Enc() {
        return RandomSeed_Enc;
    }

    public String getUserHashKey() {
        return UserHashKey;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public int getiEncryptType() {
        return iEncryptType;
    }

    public int getiFileType() {
        return iFileType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setStructVersion(int structVersion) {
        this.structVersion = structVersion;
    }

    public void setPwdCreaterVersion(int pwdCreaterVersion) {
        PwdCreaterVersion = pwdCreaterVersion;
    }

    public void setFileSign(String fileSign) {
        FileSign = fileSign;
    }

    public void setRandomSeed_Enc(int randomSeed_Enc) {
        RandomSeed_Enc = randomSeed_Enc;
    }

    public void setUserHashKey(String userHashKey) {
        UserHashKey = userHashKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setiEncryptType(int iEncryptType) {
        this.iEncryptType = iEncryptType;
    }

    public void setiFileType(int iFileType) {
        this.iFileType = iFileType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Must read exactly what writeToParcel wrote, in that order. A field added, removed or moved
     * on one side only shifts every later read, so videoSize would pick up bytes meant for another
     * field.
     */
    public Config(Parcel in) {
        structVersion = in.readInt();
        PwdCreaterVersion = in.readInt();
        FileSign = in.readString();
        RandomSeed_Enc = in.readInt();
        UserHashKey = in.readString();
        videoKey = in.readString();
        iEncryptType = in.readInt();
        iFileType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        videoSize = in.readLong();
    }

    /**
     * Android calls createFromParcel to rebuild a Config and newArray when it unparcels arrays of
     * them.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is int, int, string, int, string, string, four ints, then a long; keep it
        // matching the Parcel constructor.
        parcel.writeInt(structVersion);
        parcel.writeInt(PwdCreaterVersion);
        parcel.writeString(FileSign);
        parcel.writeInt(RandomSeed_Enc);
        parcel.writeString(UserHashKey);
        parcel.writeString(videoKey);
        parcel.writeInt(iEncryptType);
        parcel.writeInt(iFileType);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(videoSize);
    }

    @Override
    public String toString() {
        // Lists all eleven fields, with string values wrapped in single quotes and a null string
        // printed as null.
        return "Config{" +
                "structVersion=" + structVersion +
                ", PwdCreaterVersion=" + PwdCreaterVersion +
                ", FileSign='" + FileSign + '\'' +
                ", RandomSeed_Enc=" + RandomSeed_Enc +
                ", UserHashKey='" + UserHashKey + '\'' +
                ", videoKey='" + videoKey + '\'' +
                ", iEncryptType=" + iEncryptType +
                ", iFileType=" + iFileType +
                ", width=" + width +
                ", height=" + height +
                ", videoSize=" + videoSize +
                '}';
    }
}
