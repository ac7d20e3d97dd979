/*
 * Wraps one-shot FTP and SFTP operations. Each public method builds a fresh LFTPClient or
 * LSFTPClient, connects, logs in, performs a single list, download or upload, then logs out and
 * disconnects in a finally block. No client is shared between calls, so every call opens its own
 * session. The operation runs only when both connect() and login() return true; otherwise the
 * method returns its initial default result.
 */
package com.calbevan.sftp.service;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SFTPServiceHelper {

    /**
     * Used only by the two download methods, to record the received file name at INFO level.
     */
    private Logger logger = Logger.getLogger(SFTPServiceHelper.class.getName());

    public List<FileDetails> listFTPFiles(String filePath, String filePattern, String host, String user, String password) {

        // The port is fixed at 21 here, unlike the SFTP listing, which takes it as an argument.
        LFTPClient ftpClient = new LFTPClient(host, 21, user, password);
        // Stays null when connect or login returns false, so callers must handle a null list as
        // well as an empty one.
        List<FileDetails> fileList = null;
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    fileList = ftpClient.receiveFileList(filePath, filePattern);
                }
            }
        } finally {
            // Runs whether or not connect and login succeeded or the listing threw, so logout and
            // disconnect are reached on every path.
            ftpClient.logout();
            ftpClient.disconnect();
        }
        return fileList;
    }

    public List<FileDetails> listSFTPFiles(String filePath, String filePattern, String host, int port, String user, String password) {

        LSFTPClient ftpClient = new LSFTPClient(host, port, user, password);
        List<FileDetails> fileList = null;
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    fileList = ftpClient.listFiles(filePath, filePattern);
                }
            }
        } finally {
            ftpClient.logout();
            ftpClient.disconnect();
        }
        return fileList;
    }

    public String downloadFileFromSFTP(String filePath, String filePattern, String host, Integer port, String user, String password, String downloadFolder) {
        // An empty string, not null, is returned when connect or login fails.
        String receivedFile = "";
        LSFTPClient ftpClient = new LSFTPClient(host, port, user, password);
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    // Ensures a trailing slash, so "/tmp/in" becomes "/tmp/in/" before it is
                    // passed to the client. A null downloadFolder would throw NullPointerException
                    // here after login.
                    if (!downloadFolder.endsWith("/")) {
                        downloadFolder += "/";
                    }
                    receivedFile = ftpClient.receiveFileAndRename(filePath, filePattern, downloadFolder, null, null);
                }
            }
        } finally {
            ftpClient.logout();
            ftpClient.disconnect();
        }
        // Logged after the finally block, so it also records the empty result of a failed session.
        logger.log(Level.INFO, "FTPWS.downloadFileFromSFTP(...) receivedFile ->: {0}", receivedFile);

        return receivedFile;
    }

    public String downloadFileFromFTP(String filePath, String filePattern, String host, Integer port, String user, String password, String downloadFolder) {
        String receivedFile = "";
        LFTPClient ftpClient = new LFTPClient(host, port, user, password);
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    if (!downloadFolder.endsWith("/")) {
                        downloadFolder += "/";
                    }
                    // Unlike the SFTP download, this calls receiveFile, which takes no trailing
                    // extra arguments.
                    receivedFile = ftpClient.receiveFile(filePath, filePattern, downloadFolder);
                }
            }
        } finally {
            ftpClient.logout();
            ftpClient.disconnect();
        }
        logger.log(Level.INFO, "FTPWS.downloadFileFromFTP(...) receivedFile ->: {0}", receivedFile);
        return receivedFile;
    }

    public Boolean uploadFile(String ftpFilePath, String fileName, String host, String user, String password, String localPath) {
        // Stays false when connect or login fails, and is boxed to Boolean on return, so the
        // result is never null.
        boolean uploaded = false;
        // This is also fixed to port 21.
        LFTPClient ftpClient = new LFTPClient(host, 21, user, password);
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    uploaded = ftpClient.sendFileAndRename(localPath, ftpFilePath, fileName);
                }

            }
        } finally {
            ftpClient.logout();
            ftpClient.disconnect();
        }
        return uploaded;
    }

    public Boolean uploadSFTPFile(String ftpFilePath, String fileName, String host, Integer port, String user, String password, String localPath) {
        boolean uploaded = false;
        LSFTPClient ftpClient = new LSFTPClient(host, port, user, password);
        try {
            if (ftpClient.connect()) {
                if (ftpClient.login()) {
                    // The argument order is local path, remote path, then file name, the same as
                    // in the FTP upload.
                    uploaded = ftpClient.sendFileAndRename(localPath, ftpFilePath, fileName);
                }

            }
        } finally {
            ftpClient.logout();
            ftpClient.disconnect();
        }
        return uploaded;
    }
}
