/*
 * Integration tests that drive SFTPServiceHelper against live FTP and SFTP servers on localhost,
 * uploading a temp file, listing it by name, downloading it and comparing contents. Each test
 * instance gets its own temp file, temp folder and remote name.
 */
package com.calbevan.sftp.service;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class SFTPServiceHelperTest {

    private final SFTPServiceHelper helper = new SFTPServiceHelper();
    /**
     * Used as a regex pattern; "t" plus digits has no special characters, so it matches only this
     * file.
     */
    private final String name = "t" + System.nanoTime();
    /**
     * Five characters including CR LF and NUL, giving the size of 5 and checking that transfer
     * keeps bytes unchanged.
     */
    private final Path local = Files.writeString(Files.createTempFile(null, null), "a\r\nb\0");
    private final Path folder = Files.createTempDirectory(null);

    /**
     * Declared because the field initializers throw checked IOException, which the constructor
     * must allow.
     */
    public SFTPServiceHelperTest() throws Exception {
    }

    @Test
    public void ftpUploadListDownload() throws Exception {
        assertEquals(true, helper.uploadFile(".", name, "localhost", "tester", "secret", local.toString()));
        assertEquals(5, helper.listFTPFiles(".", name, "localhost", "tester", "secret").get(0).getSize());
        // An empty pattern matches no name.
        assertEquals(0, helper.listFTPFiles(".", "", "localhost", "tester", "secret").size());
        assertEquals(name, helper.downloadFileFromFTP(".", name, "localhost", 21, "tester", "secret", folder.toString()));
        // Port 1 makes connect fail, so download returns "".
        assertEquals("", helper.downloadFileFromFTP(".", name, "localhost", 1, "tester", "secret", "/tmp"));
        assertEquals("a\r\nb\0", Files.readString(folder.resolve(name)));
    }

    @Test
    public void sftpUploadListDownload() throws Exception {
        assertEquals(true, helper.uploadSFTPFile(".", name, "localhost", 2222, "tester", "secret", local.toString()));
        var files = helper.listSFTPFiles(".", name, "localhost", 2222, "tester", "secret");
        assertEquals(1, files.size());
        assertEquals(5, files.get(0).getSize());
        assertEquals(name, helper.downloadFileFromSFTP(".", name, "localhost", 2222, "tester", "secret", folder.toString()));
        assertEquals("a\r\nb\0", Files.readString(folder.resolve(name)));
    }

    @Test
    public void wrongPasswordFails() {
        assertEquals(null, helper.listFTPFiles(".", null, "localhost", "tester", "wrong"));
        assertEquals("", helper.downloadFileFromFTP(".", ".*", "localhost", 21, "tester", "wrong", "/tmp"));
        assertEquals(null, helper.listSFTPFiles(".", ".*", "localhost", 2222, "tester", "wrong"));
        assertEquals(false, helper.uploadSFTPFile(".", name, "localhost", 2222, "tester", "wrong", "x"));
    }

    @Test
    public void mainOpensNoConnection() {
        // Passes as long as main throws nothing when given null arguments.
        com.calbevan.sftp.service.Test.main(null);
    }
}
