/*
 * Plain holder for one user row, with public fields in the same order as the columns UserDaoImpl
 * binds and reads. The constructor stores all nine values as given. getUpdateTime feeds the insert
 * binding, and toString prints every field, including password and token.
 */
package app.database.entity;

public class User {
    public long userId;
    public String username;
    public String email;
    public String token;
    public long updateTime;
    public String password;
    public long schoolId;
    public long expirationDate;
    public String licensedCoursesId;

    /**
     * Parameter order matches the table's column order, which getLatestUser follows when it calls
     * this constructor.
     */
    public User(long userId,
                String username,
                String email,
                String token,
                long updateTime,
                String password,
                long schoolId,
                long expirationDate,
                String licensedCoursesId) {
        this.userId = userId;
        this.username = username;
        this.email = email;
        this.token = token;
        this.updateTime = updateTime;
        this.password = password;
        this.schoolId = schoolId;
        this.expirationDate = expirationDate;
        this.licensedCoursesId = licensedCoursesId;
    }

    /**
     * Read by the insert binder for placeholder 5.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "UserVO{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                ", updateTime=" + updateTime +
                ", password='" + password + '\'' +
                ", schoolId=" + schoolId +
                ", expirationDate=" + expirationDate +
                ", licensedCoursesId='" + licensedCoursesId + '\'' +
                '}';
    }
}
