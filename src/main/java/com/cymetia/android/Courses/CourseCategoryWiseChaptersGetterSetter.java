package com.cymetia.android.Courses;

/**
 * One chapter of a course category: its title, id, lock flag (the server's isUnlock as text) and
 * image URL, which may be null.
 */
public class CourseCategoryWiseChaptersGetterSetter {

    String title, id, lockStatus, imageUrl;

    public CourseCategoryWiseChaptersGetterSetter() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
