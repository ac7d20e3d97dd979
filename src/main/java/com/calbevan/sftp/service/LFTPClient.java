/*
 * Wraps a single Apache Commons Net FTPClient per instance, so connect, login, the transfer
 * methods, logout and disconnect all act on that one shared connection and are meant to be called
 * in that order. Every IOException is caught and turned into false, an empty string, an empty list
 * or nothing, so an empty list can mean either no match or a failed listing. Listing keeps only
 * regular files whose names match a regex, and download reuses that listing to fetch one match.
 */
package com.calbevan.sftp.service;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class LFTPClient {

    private final FTPClient client = new FTPClient();
    private final String host, user, password;

    public LFTPClient(String host, int port, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
        // connect(host) takes no port, so it falls back to this default port.
        client.setDefaultPort(port);
    }

    public boolean connect() {
        try {
            client.connect(host);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean login() {
        try {
            if (client.login(user, password)) {
                // Passive mode and binary type are set only after a successful login; binary mode
                // keeps bytes such as CR LF and NUL unchanged in transfer.
                client.enterLocalPassiveMode();
                return client.setFileType(FTP.BINARY_FILE_TYPE);
            }
        } catch (IOException e) {
        }
        return false;
    }

    public List<FileDetails> receiveFileList(String filePath, String filePattern) {
        List<FileDetails> files = new ArrayList<>();
        try {
            for (FTPFile file : client.listFiles(filePath)) {
                // String.matches needs the whole name to match the regex, so an empty pattern
                // matches no file and a plain name matches only itself.
                if (file.isFile() && file.getName().matches(filePattern)) {
                    files.add(new FileDetails(file.getName(), file.getSize(), file.getTimestamp().getTimeInMillis()));
                }
            }
        } catch (IOException e) {
        }
        return files;
    }

    public String receiveFile(String filePath, String filePattern, String downloadFolder) {
        // Returns inside the loop, so only the first listed match is ever downloaded;
        // downloadFolder is joined to the name with no separator, so it must already end with one.
        for (FileDetails file : receiveFileList(filePath, filePattern)) {
            try (FileOutputStream out = new FileOutputStream(downloadFolder + file.getName())) {
                return client.retrieveFile(filePath + "/" + file.getName(), out) ? file.getName() : "";
            } catch (IOException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * The remote name comes from fileName, not from the local file's name; the result is
     * storeFile's success flag.
     */
    public boolean sendFileAndRename(String localPath, String ftpFilePath, String fileName) {
        try (FileInputStream in = new FileInputStream(localPath)) {
            return client.storeFile(ftpFilePath + "/" + fileName, in);
        } catch (IOException e) {
            return false;
        }
    }

    public void logout() {
        try {
            client.logout();
        } catch (IOException e) {
        }
    }

    public void disconnect() {
        try {
            client.disconnect();
        } catch (IOException e) {
        }
    }
}
