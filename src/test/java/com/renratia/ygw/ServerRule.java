package com.renratia.ygw;

import org.junit.rules.ExternalResource;

import mallserver.MallServer;

/** Runs the mall server stand-in, with fresh seeded state, around each test. */
public class ServerRule extends ExternalResource {
    private MallServer server;

    @Override
    protected void before() throws Throwable {
        server = MallServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public MallServer server() {
        return server;
    }
}
