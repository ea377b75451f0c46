package com.ixsario.housekeeping;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Robolectric with the backend stand-in: one backend for the whole JVM, started on a free port
 * before any sandbox loads AppConfig, which reads its address from the setting below (unless the
 * setting already names a running backend). The backend's classes stay outside the sandbox, so
 * every test class talks to the same server.
 */
public class JobRunner extends RobolectricTestRunner {
    private static BackendServer backend;
    private static int phones;

    public JobRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        backend();
    }

    public static synchronized BackendServer backend() {
        if (backend == null && System.getProperty("housekeeping.service.url", "").isEmpty()) {
            try {
                backend = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("housekeeping.service.url", backend.baseUrl());
            System.setProperty("housekeeping.wx.url", backend.baseUrl());
        }
        return backend;
    }

    /** A phone number no member has yet. */
    public static synchronized String newPhone() {
        return String.format("1380000%04d", ++phones);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(JobRunner.class.getName())
                .build();
    }
}
