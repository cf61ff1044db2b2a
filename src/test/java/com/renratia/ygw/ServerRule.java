/*
 * A JUnit rule that, before each test, starts a fresh MallServer and points FileDownloader's
 * private cacheDir at a new temporary folder by reflection. After each test it stops the server
 * and sets that field back to null. Tests reach the running server through server().
 */
package com.renratia.ygw;

import com.renratia.ygw.tools.FileDownloader;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import mallserver.MallServer;

/**
 * Runs the mall server stand-in, with fresh seeded state, around each test. Downloads go to a fresh
 * folder too: the device's fixed /sdcard/Download of FileDownloader would be the host's root here.
 */
public class ServerRule extends ExternalResource {
    private MallServer server;
    private File downloads;

    @Override
    protected void before() throws Throwable {
        server = MallServer.start();
        downloads = Files.createTempDirectory("downloads").toFile();
        // cacheDir is private, hence reflection with setAccessible; if the field is missing,
        // getDeclaredField throws NoSuchFieldException before the test runs.
        downloadFolder().set(FileDownloader.getInstance(), downloads);
    }

    @Override
    protected void after() {
        server.stop();
        try {
            // after() may not throw checked exceptions, so the reflective one is wrapped.
            downloadFolder().set(FileDownloader.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null until before() has run for the current test.
     */
    public MallServer server() {
        return server;
    }

    private static Field downloadFolder() throws NoSuchFieldException {
        Field cacheDir = FileDownloader.class.getDeclaredField("cacheDir");
        cacheDir.setAccessible(true);
        return cacheDir;
    }
}
