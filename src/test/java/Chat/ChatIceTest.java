/*
 * Each test gets a freshly started in-JVM chat server and two client communicators standing for
 * two phones. login goes through the Glacier2 router and records only single pushed messages;
 * sendAsync makes an asynchronous sendMsg call and waits for its outcome. The tests cover delivery
 * to another user, rejection of an empty message, a call to an object that does not exist, and the
 * polling sessions made by a factory.
 */
package Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import BralaZo.BralaZoSessionFactoryPrx;
import BralaZo.BralaZoSessionFactoryPrxHelper;
import BralaZo.BralaZoSessionPrx;
import BralaZo.ChatRoomEvent;
import BralaZo.UserJoinedEvent;
import Models.MessageI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.ChatServer;

/** The chat link through the generated proxies, against the in-JVM chat server. */
public class ChatIceTest
{
    /**
     * The router's object name plus the server's endpoint, so every connection reaches the in-JVM
     * server.
     */
    private static final String HOST = "DemoGlacier2/router:" + ChatServer.ENDPOINT;
    private Ice.Communicator phoneA, phoneB;

    @Before
    public void setUp()
    {
        ChatServer.start();
        phoneA = Ice.Util.initialize();
        phoneB = Ice.Util.initialize();
    }

    @After
    public void tearDown()
    {
        phoneA.destroy();
        phoneB.destroy();
        // Stopping the server after the communicators are destroyed leaves nothing connected for
        // the next test's fresh start.
        ChatServer.stop();
    }

    /** Logs in as ChatService would, with a callback that keeps the pushed messages. */
    private static ChatSessionPrx login(Ice.Communicator c, String user, final BlockingQueue<MessageI> inbox) throws Exception
    {
        Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.checkedCast(c.stringToProxy(HOST));
        ChatSessionPrx session = ChatSessionPrxHelper.uncheckedCast(router.createSession(user, ""));
        // An adapter created with the router receives callbacks over the connection the client
        // opened, so the server never has to connect to the client.
        Ice.ObjectAdapter adapter = c.createObjectAdapterWithRouter("ChatClient", router);
        adapter.activate();
        // The category must be the one the router assigns this client, or the router will not
        // forward calls to this servant.
        Ice.Identity id = new Ice.Identity(Ice.Util.generateUUID(), router.getCategoryForClient());
        // Only receiveMsg records anything; the other methods accept their calls and ignore them.
        session.setCallback(ChatRoomCallbackPrxHelper.uncheckedCast(adapter.add(new _ChatRoomCallbackDisp()
        {
            public void init(String[] ids, Ice.Current current) { }
            public void send(long when, String nick, String content, Ice.Current current) { }
            public void join(long when, String nick, Ice.Current current) { }
            public void leave(long when, String nick, Ice.Current current) { }
            public void receiveMsg(MessageI m, Ice.Current current) { inbox.add(m); }
            public void receiveMsgs(MessageI[] ms, Ice.Current current) { }
            public void receiveHeart(long internalId, Ice.Current current) { }
        }, id)));
        return session;
    }

    private static Object sendAsync(ChatSessionPrx session, MessageI m) throws InterruptedException
    {
        final BlockingQueue<Object> result = new LinkedBlockingQueue<Object>();
        session.begin_sendMsg(m, new Callback_ChatSession_sendMsg()
        {
            public void response(long sendTime) { result.add(sendTime); }
            public void exception(Ice.LocalException ex) { result.add(ex); }
            public void exception(Ice.UserException ex) { result.add(ex); }
        });
        // Waits at most five seconds and returns null on timeout, so a lost reply fails the
        // assertions instead of hanging; otherwise the result is a Long send time or the
        // exception.
        return result.poll(5, TimeUnit.SECONDS);
    }

    private static MessageI chat(String from, String toIds, String text)
    {
        MessageI m = new MessageI();
        m.orderNo = "201501010001";
        m.sendType = "3";
        m.sendId = from;
        m.toIds = toIds;
        m.msg = text;
        return m;
    }

    @Test
    public void sentMessageReachesTheOtherUsersCallback() throws Exception
    {
        BlockingQueue<MessageI> inboxA = new LinkedBlockingQueue<MessageI>(), inboxB = new LinkedBlockingQueue<MessageI>();
        ChatSessionPrx a = login(phoneA, "402_13800000001", inboxA);
        login(phoneB, "401_131123456789", inboxB);
        // Taken before sending so the server's send time can be checked not to be earlier.
        long before = System.currentTimeMillis();

        Object time = sendAsync(a, chat("402_13800000001", "null|401_131123456789", "师傅几点到？"));

        // The result is the assertion message, so a null or an exception shows in the failure.
        assertTrue(String.valueOf(time), time instanceof Long && (Long)time >= before);
        MessageI got = inboxB.poll(5, TimeUnit.SECONDS);
        assertEquals("师傅几点到？", got.msg);
        assertEquals("3", got.sendType);
        assertEquals("201501010001", got.orderNo);
        assertEquals("402_13800000001", got.sendId);
        assertEquals("null|401_131123456789", got.toIds);
        // The time returned to the sender is the same value stamped on the delivered copy.
        assertEquals(time, got.sendTime);
        // Nothing is pushed back to the sender.
        assertTrue(inboxA.isEmpty());
    }

    @Test
    public void invalidMessageAndMissingObjectFail() throws Exception
    {
        ChatSessionPrx a = login(phoneA, "402_13800000001", new LinkedBlockingQueue<MessageI>());

        // Text of only a space is rejected by the server as a user exception, not a local one.
        Object r = sendAsync(a, chat("402_13800000001", "null|401_131123456789", " "));
        assertTrue(String.valueOf(r), r instanceof InvalidMessageException);
        assertEquals("empty message", ((InvalidMessageException)r).reason);

        // An unchecked cast makes no remote call, so the missing object is only found when
        // sendHeart runs.
        ChatSessionPrx gone = ChatSessionPrxHelper.uncheckedCast(phoneA.stringToProxy("session/nobody:" + ChatServer.ENDPOINT));
        try
        {
            gone.sendHeart("402_13800000001");
            fail();
        }
        catch(Ice.LocalException expected)
        {
        }
    }

    @Test
    public void pollingSessionsSeeEachOther() throws Exception
    {
        BralaZoSessionFactoryPrx factory = BralaZoSessionFactoryPrxHelper.checkedCast(
            phoneA.stringToProxy(ChatServer.FACTORY_ID + ":" + ChatServer.ENDPOINT));
        BralaZoSessionPrx alice = factory.create("alice", "");
        BralaZoSessionPrx bob = factory.create("bob", "");
        // Users come in creation order, the caller included.
        assertEquals("[alice, bob]", java.util.Arrays.toString(bob.getInitialUsers()));

        long sent = alice.send("hello");

        // bob's one event is alice's message carrying the same timestamp that send returned.
        ChatRoomEvent[] forBob = bob.getUpdates();
        assertEquals(1, forBob.length);
        assertEquals("alice", forBob[0].name);
        assertEquals("hello", forBob[0].message);
        assertEquals(sent, forBob[0].timestamp);
        ChatRoomEvent[] forAlice = alice.getUpdates();
        // alice does not get her own message back, only the join of bob, who came after her.
        assertTrue(forAlice.length == 1 && forAlice[0] instanceof UserJoinedEvent && forAlice[0].name.equals("bob"));
        // The previous call emptied bob's queue.
        assertEquals(0, bob.getUpdates().length);
    }
}
