/*
 * Filled by Gson from ApiClient.userLogin's answer; list is null when the answer carries none.
 */
package com.torrezo.application.bean;

import java.util.List;

/**
 * Login answer: the result code and the prisoners bound to the phone.
 */
public class UserListEntity {
    private int result;
    private List<UserEntity> list;

    public int getResult() {
        return result;
    }

    public List<UserEntity> getList() {
        return list;
    }
}
