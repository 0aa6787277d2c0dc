/*
 * Checks HttpUtil's encode/decode pair and its post. Each object is encoded to bytes, decoded back
 * against a target class and compared field by field. The cases cover nested beans with arrays and
 * a Date, a top-level array and a non-ASCII string, an entry with an undeclared tag that must be
 * skipped, an echo through an in-process HttpServer, and a refused connection that must surface as
 * an IOException.
 */
package com.evrolor.codec;

import static org.junit.Assert.*;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.bean.AppInfo;
import com.pelbezo.gcs.common.bean.ChannelInfo;
import com.pelbezo.gcs.common.bean.FrameworkInfo;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;
import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.response.InitializeResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Date;

import org.junit.Test;

public class HttpUtilTest
{

    /**
     * Builds a channel. The int type is narrowed to short to fit ChannelInfo's Short field, so
     * type 4 is stored as (short) 4.
     */
    private static ChannelInfo channel(int id, int type, String name)
    {
        ChannelInfo c = new ChannelInfo();
        c.setChannelID(id);
        c.setType((short) type);
        c.setName(name);
        return c;
    }

    @Test
    public void nestedResponseComesBack()
    {
        AppDetail detail = new AppDetail();
        detail.setId(7);
        detail.setName("游戏");
        detail.setLabel((short) 3);
        detail.setPreviewUrls(new String[] {"http://img/1.png", "http://img/2.png"});
        // 1400000000123 ms ends in 123 ms, so the later equality check also proves that
        // milliseconds survive the codec.
        detail.setCreateTime(new Date(1400000000123L));
        SelfUpgradeInfo upgrade = new SelfUpgradeInfo();
        upgrade.setUpgradeStrategy(SelfUpgradeInfo.STRATEGY_FORCE);
        upgrade.setMessage("new version");
        upgrade.setAppDetail(detail);
        FrameworkInfo framework = new FrameworkInfo();
        framework.setChannels(new ChannelInfo[] {channel(1, 4, "Rank"), channel(2, 1, "Home")});
        InitializeResponse resp = new InitializeResponse();
        // 123456789012 is above the int maximum of 2147483647, so the session id only comes back
        // equal if the Long is kept in full.
        resp.setSessionID(123456789012L);
        resp.setFramework(framework);
        resp.setUpgradeInfo(upgrade);

        InitializeResponse back = (InitializeResponse) HttpUtil.decode(HttpUtil.encode(resp), InitializeResponse.class);
        assertEquals(Long.valueOf(123456789012L), back.getSessionID());
        // Launch infos were never set, so the decoded field must stay null.
        assertNull(back.getLaunchInfos());
        ChannelInfo[] channels = back.getFramework().getChannels();
        assertEquals(2, channels.length);
        assertEquals(Integer.valueOf(2), channels[1].getChannelID());
        // Order is checked from both ends: channel 0 keeps type 4, and channel 1 keeps id 2 and
        // the name Home.
        assertEquals(Short.valueOf((short) 4), channels[0].getType());
        assertEquals("Home", channels[1].getName());
        assertEquals(Short.valueOf(SelfUpgradeInfo.STRATEGY_FORCE), back.getUpgradeInfo().getUpgradeStrategy());
        assertEquals("new version", back.getUpgradeInfo().getMessage());
        AppDetail d = back.getUpgradeInfo().getAppDetail();
        assertEquals(Integer.valueOf(7), d.getId());
        assertEquals("游戏", d.getName());
        assertEquals(3, d.getLabel());
        assertArrayEquals(detail.getPreviewUrls(), d.getPreviewUrls());
        assertEquals(detail.getCreateTime(), d.getCreateTime());
    }

    @Test
    public void arrayAndStringComeBack()
    {
        AppInfo a = new AppInfo();
        a.setPackageName("com.a");
        a.setVersionCode(5);
        AppInfo b = new AppInfo();
        b.setPackageName("com.b");
        b.setFileSize(1024);
        // A top-level array decodes to AppInfo[]. Each element keeps only the fields that were set
        // on it: a has a version code and b has a file size.
        AppInfo[] back = (AppInfo[]) HttpUtil.decode(HttpUtil.encode(new AppInfo[] {a, b}), AppInfo[].class);
        assertEquals(2, back.length);
        assertEquals("com.a", back[0].getPackageName());
        assertEquals(Integer.valueOf(5), back[0].getVersionCode());
        assertEquals("com.b", back[1].getPackageName());
        assertEquals(Integer.valueOf(1024), back[1].getFileSize());
        // A bare String round-trips too, with a space and a CJK character, so strings are not
        // limited to ASCII.
        assertEquals("ok 好", HttpUtil.decode(HttpUtil.encode("ok 好"), String.class));
    }

    @Test
    public void unknownTagIsSkipped()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Nine bytes form an entry whose tag ChannelInfo does not declare. They come before the
        // known entries, so the decoder must step over them and still read the id and name that
        // follow.
        out.write(new byte[] {0x27, 0x0f, 0, 0, 0, 3, 9, 9, 9}, 0, 9);
        byte[] known = HttpUtil.encode(channel(5, 2, "Top"));
        out.write(known, 0, known.length);
        ChannelInfo back = (ChannelInfo) HttpUtil.decode(out.toByteArray(), ChannelInfo.class);
        assertEquals(Integer.valueOf(5), back.getChannelID());
        assertEquals("Top", back.getName());
    }

    @Test
    public void postDataRoundTrip() throws Exception
    {
        // Port 0 lets the system pick a free port. The handler decodes the body as a
        // PagedSearchRequest and sends it back re-encoded, so the reply should equal the request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = HttpUtil.encode(HttpUtil.decode(ex.getRequestBody().readAllBytes(), PagedSearchRequest.class));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try
        {
            PagedSearchRequest req = new PagedSearchRequest();
            req.setSessionID(99L);
            req.setKeyword("三国");
            req.setStart(30);
            req.setCountTotal(true);
            HttpUtil.setTimeout(5000, 5000);
            PagedSearchRequest back = (PagedSearchRequest) HttpUtil.postData(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/search", req, PagedSearchRequest.class);
            assertEquals(Long.valueOf(99L), back.getSessionID());
            assertEquals("三国", back.getKeyword());
            assertEquals(Integer.valueOf(30), back.getStart());
            assertEquals(Boolean.TRUE, back.getCountTotal());
            // size was never set and comes back null: an unset boxed field stays null after the
            // round trip rather than turning into 0.
            assertNull(back.getSize());
        }
        finally
        {
            // stop(0) shuts the server down at once, whether the assertions passed or not.
            server.stop(0);
        }
    }

    @Test
    public void connectFailureKeepsCause() throws Exception
    {
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the post is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        try
        {
            HttpUtil.postData("http://127.0.0.1:" + port + "/", new PagedSearchRequest(), String.class);
            fail();
        }
        catch (IOException e)
        {
            // postData wraps the failure in an IOException that keeps the ConnectException as its
            // cause.
            assertTrue(e.getCause() instanceof java.net.ConnectException);
        }
    }
}
