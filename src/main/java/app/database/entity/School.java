/*
 * Holds a school's id, name and email as public fields, all set by the constructor; only the email
 * has a getter.
 */
package app.database.entity;

/**
 * One row of the `school` table.
 */
public class School {
    public long schoolId;
    public String schoolName;
    public String email;

    public School(long schoolId, String schoolName, String email) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
