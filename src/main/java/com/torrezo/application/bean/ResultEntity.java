/*
 * Holds a single integer status with its getter and setter.
 */
package com.torrezo.application.bean;

public class ResultEntity {
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
