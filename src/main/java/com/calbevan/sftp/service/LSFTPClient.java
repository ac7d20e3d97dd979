/*
 * Offers the same connect, login, list, download, upload and teardown sequence over SFTP through
 * JSch. connect creates the Session and login opens an sftp channel on it, so both fields stay
 * null until those calls succeed and every transfer method needs login first. JSchException and
 * SftpException are caught and reported as false, an empty string or an empty list.
 */
package com.calbevan.sftp.service;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import java.util.ArrayList;
import java.util.List;

public class LSFTPClient {

    private final String host, user, password;
    private final int port;
    /**
     * Set by connect and used by login to open the channel; closed only by disconnect.
     */
    private Session session;
    private ChannelSftp channel;

    public LSFTPClient(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public boolean connect() {
        try {
            session = new JSch().getSession(user, host, port);
            session.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            return true;
        } catch (JSchException e) {
            return false;
        }
    }

    public boolean login() {
        try {
            // Requires a prior successful connect, since session is null until then.
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect();
            return true;
        } catch (JSchException e) {
            return false;
        }
    }

    public List<FileDetails> listFiles(String filePath, String filePattern) {
        List<FileDetails> files = new ArrayList<>();
        try {
            for (ChannelSftp.LsEntry entry : channel.ls(filePath)) {
                // isReg drops directories, including the . and .. entries that ls returns.
                if (entry.getAttrs().isReg() && entry.getFilename().matches(filePattern)) {
                    // getMTime is in seconds; the long literal makes the product long, so a value
                    // like 1,700,000,000 times 1000 does not overflow int and matches the FTP
                    // client's millisecond times.
                    files.add(new FileDetails(entry.getFilename(), entry.getAttrs().getSize(), entry.getAttrs().getMTime() * 1000L));
                }
            }
        } catch (SftpException e) {
        }
        return files;
    }

    public String receiveFileAndRename(String filePath, String filePattern, String downloadFolder, String renamePath, String renameFileName) {
        List<FileDetails> files = listFiles(filePath, filePattern);
        if (files.isEmpty()) {
            return "";
        }
        // Only the first match from the listing is fetched, saved as downloadFolder plus the name
        // with no separator added.
        String name = files.get(0).getName();
        try {
            channel.get(filePath + "/" + name, downloadFolder + name);
            return name;
        } catch (SftpException e) {
            return "";
        }
    }

    public boolean sendFileAndRename(String localPath, String ftpFilePath, String fileName) {
        try {
            // put copies the local file to ftpFilePath/fileName, taking the remote name from
            // fileName.
            channel.put(localPath, ftpFilePath + "/" + fileName);
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    public void logout() {
        // The null checks let logout and disconnect run even when connect or login never
        // succeeded.
        if (channel != null) {
            channel.exit();
        }
    }

    public void disconnect() {
        if (session != null) {
            session.disconnect();
        }
    }
}
