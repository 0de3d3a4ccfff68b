/*
 * Runs HttpTask and HttpStringTask against a loopback server on a free port. Its single handler
 * answers /ok with a fixed UTF-8 body and every other path with 404 and no body. Callbacks of the
 * string tasks are recorded in events as "text:…" or "error:type:message", so each test compares
 * the exact sequence of outcomes. The cases cover delivery of bytes and text, a 404, an unknown
 * charset, a body cut off mid-stream, a refused connection, and the HTTPS path with a test
 * certificate.
 */
package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** HttpTask/HttpStringTask against a loopback HTTP(S) server. */
public class HttpTaskTest {
    /**
     * The text is non-ASCII, so decoding with the wrong charset would not reproduce it.
     */
    private static final byte[] BODY = "你好 body".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; open reads it back from getAddress.
        server = serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static <S extends HttpServer> S serve(S s) {
        s.createContext("/", ex -> {
            int code = ex.getRequestURI().getPath().equals("/ok") ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND;
            ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            // -1 sends the 404 with no body at all, while the 200 declares the exact body length.
            ex.sendResponseHeaders(code, code == HttpURLConnection.HTTP_OK ? BODY.length : -1);
            if (code == HttpURLConnection.HTTP_OK) ex.getResponseBody().write(BODY);
            ex.close();
        });
        s.start();
        return s;
    }

    private HttpURLConnection open(HttpServer s, String scheme, String path) throws Exception {
        return (HttpURLConnection) new URL(scheme + "://localhost:" + s.getAddress().getPort() + path).openConnection();
    }

    private HttpStringTask textTask(String charset) {
        return new HttpStringTask(charset) {
            @Override
            public void onText(String msg) {
                events.add("text:" + msg);
            }

            @Override
            public void onError(String errorMsg, String type) {
                events.add("error:" + type + ":" + errorMsg);
            }
        };
    }

    @Test
    public void deliversBodyAsBytesAndText() throws Exception {
        List<byte[]> data = new ArrayList<>();
        // The assertions follow execute directly, so the task must have finished its callbacks by
        // the time it returns.
        new HttpTask() {
            @Override
            public void onData(byte[] bytes) {
                data.add(bytes);
            }

            @Override
            public void onError(String errorMsg, String type) {
                events.add(type);
            }
        }.execute(open(server, "http", "/ok"));
        // The whole body arrives in a single onData call.
        assertEquals(1, data.size());
        assertArrayEquals(BODY, data.get(0));
        textTask("utf-8").execute(open(server, "http", "/ok"));
        assertEquals(List.of("text:你好 body"), events);
    }

    @Test
    public void nonSuccessCodeBadCharsetAndExceptionGoToOnError() throws Exception {
        textTask("utf-8").execute(open(server, "http", "/missing"));
        textTask("no-such-charset").execute(open(server, "http", "/ok"));
        // A body cut off partway is a failure, not a short success.
        server.createContext("/cut", ex -> {
            // Length 0 means a chunked body, so the exception after the first write aborts the
            // exchange before the body ends.
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
            ex.getResponseBody().write(BODY);
            ex.getResponseBody().flush();
            throw new java.io.IOException("connection lost");
        });
        textTask("utf-8").execute(open(server, "http", "/cut"));
        // The connection object is made while the server runs but connects only inside execute,
        // after the stop, so it is refused.
        HttpURLConnection refused = open(server, "http", "/ok");
        server.stop(0);
        textTask("utf-8").execute(refused);
        // For a plain 404, both the type and the message are the bare code.
        assertEquals("error:404:404", events.get(0));
        assertEquals(true, events.get(1).startsWith("error:UnsupportedEncodingException:"));
        assertEquals(true, events.get(2).startsWith("error:IOException:"));
        assertEquals(true, events.get(3).startsWith("error:ConnectException:"));
        assertEquals(4, events.size());
    }

    @Test
    public void executeHttpsReadsBodyAndReportsBadCode() throws Exception {
        // A throwaway certificate for localhost, trusted only by the client socket factory set on
        // each connection.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverCerts.sslContext()));
        serve(https);
        try {
            for (String path : new String[]{"/ok", "/missing"}) {
                HttpsURLConnection conn = (HttpsURLConnection) open(https, "https", path);
                conn.setSSLSocketFactory(clientCerts.sslSocketFactory());
                textTask("utf-8").executeHttps(conn);
            }
        } finally {
            https.stop(0);
        }
        // The HTTPS path reports a bad code with a different message than execute does: "Bad
        // Response Code" followed by the number.
        assertEquals(List.of("text:你好 body", "error:404:Bad Response Code404"), events);
    }
}
