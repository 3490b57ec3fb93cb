/*
 * Read-only prisoner record filled by Gson from the login answer, with only an id and a display
 * name.
 */
package com.torrezo.application.bean;

import java.io.Serializable;

/**
 * A prisoner bound to the logged-in phone. Stored in SharedPreferences, so it is Serializable.
 */
public class UserEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
