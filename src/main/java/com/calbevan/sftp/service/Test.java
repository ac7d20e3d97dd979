/*
 * Only constructs an SFTPServiceHelper; no connection or transfer is performed.
 */
package com.calbevan.sftp.service;

public class Test {

    public static void main(String[] args) {
        new SFTPServiceHelper();
    }
}
