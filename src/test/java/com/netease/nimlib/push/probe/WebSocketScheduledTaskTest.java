/*
 * Robolectric tests of WebSocketScheduledTask.probe against a MockWebServer that speaks secure
 * WebSocket on localhost. trustTestCertificate puts CERT into a temporary PKCS12 trust store named
 * by the javax.net.ssl system properties. stop clears those properties along with the probe
 * timeout and the current link address. serve(mode) starts a server whose answer to the client's
 * first binary packet depends on mode, and makes it the current address. probe runs the task once,
 * checks the single report it must leave, and returns it so each test can check its code and
 * message.
 */
package com.netease.nimlib.push.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.push.link.LinkAddressProvider;
import com.netease.nimlib.push.net.lbs.LinkAddress;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.pack.PacketReader;
import com.netease.nimlib.push.packet.pack.PacketWriter;
import com.netease.nimlib.report.ReportManager;
import com.netease.nimlib.report.constant.ReportEvent;
import com.netease.nimlib.report.constant.ReportType;
import com.netease.nimlib.report.model.LoginEventModel;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.List;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.ByteString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WebSocket link probe against a loopback secure WebSocket server, reported by the scheduled task. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketScheduledTaskTest {
    /**
     * Two separately generated self-signed certificates for localhost; only CERT goes into the
     * trust store, so a server holding UNTRUSTED fails the TLS handshake.
     */
    private static final HeldCertificate CERT = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private static final HeldCertificate UNTRUSTED = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private MockWebServer server;
    /**
     * Written on the server's thread when the auth packet arrives and read on the test thread,
     * hence volatile.
     */
    private volatile String authPacket;

    /** The JVM's default trust store, which the probe's client uses, holds the test certificate. */
    @Before
    public void trustTestCertificate() throws Exception {
        ReportManager.clear();
        KeyStore store = KeyStore.getInstance("PKCS12");
        // Loading from null creates an empty store for the one certificate.
        store.load(null, null);
        store.setCertificateEntry("test", CERT.certificate());
        File file = File.createTempFile("truststore", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "secret".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        AbTestConfig.setWebSocketProbeTimeout(12000);
        LinkAddressProvider.get().setCurrentAddress(null);
        if (server != null) server.shutdown();
    }

    /** Starts a wss server on localhost that answers the auth packet as mode says. */
    private LinkAddress serve(String mode) throws Exception {
        server = new MockWebServer();
        // The false leaves proxy tunnelling off; the server holds UNTRUSTED only in the untrusted
        // mode.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(mode.equals("untrusted") ? UNTRUSTED : CERT).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                PacketReader reader = new PacketReader(bytes.toByteArray());
                Packet header = new Packet();
                reader.read(header);
                // Records the header and body. With the asserted "2/2 client 1 true left 0", the
                // header's service and command are 2 and 2, the body's int is 1, its long is
                // positive and no bytes are left.
                authPacket = header.serviceId + "/" + header.commandId + " client " + reader.readInt() + " " + (reader.readLong() > 0) + " left " + reader.remaining();
                Packet reply = new Packet();
                reply.serviceId = header.serviceId;
                reply.commandId = header.commandId;
                reply.serial = header.serial;
                // For "packet417", substring(6) gives "417", so the reply carries response code
                // 417; other modes compute 0 but send no packet.
                reply.responseCode = Short.parseShort(mode.startsWith("packet") ? mode.substring(6) : "0");
                if (mode.startsWith("packet")) ws.send(ByteString.of(new PacketWriter().put(reply).toByteArray()));
                // text, garbage and close answer with a text frame, three bytes that form no
                // packet, or a close with code 4001. silent answers nothing, leaving the probe to
                // time out.
                if (mode.equals("text")) ws.send("pong");
                if (mode.equals("garbage")) ws.send(ByteString.of((byte) 1, (byte) 2, (byte) 3));
                if (mode.equals("close")) ws.close(4001, "bye");
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the client's close with the same code, so the closing handshake
                // completes.
                ws.close(code, null);
            }
        }));
        server.start();
        LinkAddress address = new LinkAddress("localhost", server.getPort());
        LinkAddressProvider.get().setCurrentAddress(address);
        return address;
    }

    private ReportManager.ProbeReport probe(LinkAddress address) {
        // The login event model given to the task reappears as the report's tcp part, as the first
        // test checks.
        new WebSocketScheduledTask(new LoginEventModel().put("step", "auth").put("code", 408)).probe();
        List<ReportManager.ProbeReport> reports = ReportManager.getReports();
        assertEquals(1, reports.size());
        ReportManager.ProbeReport report = reports.get(0);
        assertTrue(report.finished);
        assertEquals(address, report.address);
        assertEquals(ReportType.LINK, report.type);
        assertEquals(ReportEvent.kWebSocketProbe, report.event);
        // Even when the probe reaches the server, the report's success is false; availability is
        // read from LinkAddressProvider instead.
        assertFalse("every report says unavailable", report.success);
        return report;
    }

    @Test
    public void replyPacketMarksAddressAvailableAndIsReported() throws Exception {
        LinkAddress address = serve("packet200");
        ReportManager.ProbeReport report = probe(address);
        assertEquals("/websocket", server.takeRequest().getPath());
        assertEquals("2/2 client 1 true left 0", authPacket);
        // A reply packet with response code 200 is reported as -200, the same code a text reply
        // gets in the table below.
        assertEquals(-200, report.code);
        assertTrue(LinkAddressProvider.get().isWebSocketAvailable(address));
        JSONObject message = new JSONObject(report.message);
        assertEquals("{\"step\":\"auth\",\"code\":408}", message.getJSONObject("tcp").toString());
        assertTrue(message.getString("websocket"), message.getString("websocket").contains("notifyResult onMessage(bytes)"));
    }

    @Test
    public void resultCodesOfTheProbe() throws Exception {
        // With no current address, the task probes nothing and reports nothing.
        LinkAddressProvider.get().setCurrentAddress(null);
        new WebSocketScheduledTask(new LoginEventModel()).probe();
        assertTrue("no address, no probe", ReportManager.getReports().isEmpty());
        // Example: packet417 gives code 417 and an available address, while silent, with the
        // timeout cut to 1000 ms, gives -4 and an unavailable one.
        String[][] cases = {
                // server, reported code, address available
                {"packet417", "417", "true"}, {"text", "-200", "true"}, {"close", "4001", "false"},
                {"garbage", "-3", "false"}, {"silent", "-4", "false"}, {"untrusted", "-1", "false"},
        };
        for (String[] c : cases) {
            ReportManager.clear();
            // Only the silent case shortens the timeout, so it ends after one second instead of
            // twelve.
            AbTestConfig.setWebSocketProbeTimeout(c[0].equals("silent") ? 1000 : 12000);
            LinkAddress address = serve(c[0]);
            ReportManager.ProbeReport report = probe(address);
            assertEquals(c[0] + " " + report.message, Integer.parseInt(c[1]), report.code);
            assertEquals(c[0], Boolean.parseBoolean(c[2]), LinkAddressProvider.get().isWebSocketAvailable(address));
            // Each case shuts down its own server; nulling the field keeps stop() from shutting it
            // down a second time.
            server.shutdown();
            server = null;
        }
    }
}
