/*
 * A JUnit rule that gives each test its own StubServer on a free loopback port and publishes its
 * scheme, host and port as system properties for HttpSender. answerAll can move that port to a
 * second server that returns one fixed reply, and after() stops both servers. Because system
 * properties are global to the JVM, a redirection lasts until the next test's before() resets the
 * port. await lets tests wait for asynchronous work by pumping the Robolectric main looper.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import backend.StubServer;

/**
 * Starts the stub back end on a free loopback port for one test and points HttpSender at it.
 */
public class StubBackend extends ExternalResource {

    public StubServer server;
    /** Requests that the server started by answerAll has had. */
    public final AtomicInteger answered = new AtomicInteger();
    private HttpServer fixed;
    /**
     * The handler runs on the server's thread, so it reads this array once into a local; status
     * and body then always come from the same answerAll call.
     */
    private volatile Object[] answer;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("service.scheme", "http");
        System.setProperty("service.host", "127.0.0.1");
        System.setProperty("service.port", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /**
     * Points HttpSender at a loopback server that answers every request with this status and body,
     * or closes it unanswered when the body is null; a later call changes the answer.
     */
    public void answerAll(int status, String body) throws IOException {
        answer = new Object[]{status, body};
        if (fixed == null) {
            // The fixed server is created only once per rule; later calls only swap the answer and
            // set the port property again.
            fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fixed.createContext("/", exchange -> {
                Object[] now = answer;
                answered.incrementAndGet();
                // A null body sends no headers at all, so the client sees the connection close
                // with no response.
                if (now[1] != null) {
                    byte[] bytes = ((String) now[1]).getBytes(StandardCharsets.UTF_8);
                    // An empty body gives a length of 0, which this server API treats as chunked
                    // encoding; closing the exchange then ends it with no bytes.
                    exchange.sendResponseHeaders((Integer) now[0], bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            });
            fixed.start();
        }
        System.setProperty("service.port", String.valueOf(fixed.getAddress().getPort()));
    }

    /** Runs the main looper, and its clock, until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is checked only while the condition is false, so a condition that already
        // holds never fails. Each pass sleeps at least 20 ms, which gives at most about 500 passes
        // before the timeout.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final 20 ms idle runs the callbacks posted by the event that made the condition true.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
}
