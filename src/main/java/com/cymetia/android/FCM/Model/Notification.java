/*
 * Plain holder for one stored notification: its id, title, message and time, all strings. It has a
 * no-argument constructor and a getter and setter for each field, and every field is null until
 * set.
 */
package com.cymetia.android.FCM.Model;

/**
 * One stored push notification.
 */
public class Notification {

    private String id;
    private String title;
    private String message;
    private String time;

    public Notification() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
