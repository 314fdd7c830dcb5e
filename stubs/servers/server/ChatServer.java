// Stand-in for the chat back end the app reaches over Ice: a Glacier2 session router in front of
// the chat sessions, and the BralaZo polling room. It runs in this JVM on the Ice stand-in.
// Chat ids are session names: a login as "402_<phone>" is reached by that id in MessageI.toIds.
// The other servers (the backend stand-in) push their messages through it with the hook PUSH.
package server;

import BralaZo.ChatRoomEvent;
import BralaZo.UserJoinedEvent;
import Chat.ChatRoomCallbackPrx;
import Chat.InvalidMessageException;
import Models.MessageI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class ChatServer
{
    /** The endpoint that R.string.chat_host names. */
    public static final String ENDPOINT = "tcp -h chat.service.example -p 4502";
    public static final String ROUTER_ID = "DemoGlacier2/router";
    public static final String FACTORY_ID = "BralaZo/factory";

    /**
     * Where the running server leaves its hook for the other servers' messages, {toId, sendType,
     * orderNo, sendId, msg}: a JDK type, so that a copy of the backend in another of Robolectric's
     * class loaders can push through it (Backend shares its own hooks the same way).
     */
    static final String PUSH = "server.ChatServer.push";

    private static final int ARRIVE = 1, COMPLETE = 2;

    private static ChatServer _server;

    /** Starts the server on ENDPOINT (or returns the running one). */
    public static synchronized ChatServer start()
    {
        return start(ENDPOINT);
    }

    public static synchronized ChatServer start(String endpoint)
    {
        if(_server == null)
        {
            _server = new ChatServer(endpoint);
            System.getProperties().put(PUSH, _server._push);
        }
        return _server;
    }

    /** Stops the server: its sessions are gone and its endpoint is free again. */
    public static synchronized void stop()
    {
        if(_server != null)
        {
            System.getProperties().remove(PUSH, _server._push);
            _server._communicator.destroy();
            _server = null;
        }
    }

    /** A member of the room: a chat session (reached through its callback) or a polling session. */
    private interface Member
    {
        String name();
        void said(long when, String who, String text);
        void joined(long when, String who);
        void left(long when, String who);
    }

    private final Ice.Communicator _communicator;
    private final Ice.ObjectAdapter _adapter;
    private final Map<String, Member> _members = new LinkedHashMap<String, Member>();
    private final Map<String, List<MessageI>> _queued = new LinkedHashMap<String, List<MessageI>>();
    private final Map<String, MessageI> _messages = new LinkedHashMap<String, MessageI>();
    private final Consumer<String[]> _push = f ->
    {
        MessageI m = new MessageI();
        m.toIds = f[0];
        m.sendType = f[1];
        m.orderNo = f[2];
        m.sendId = f[3];
        m.msg = f[4];
        m.sendTime = System.currentTimeMillis();
        deliver(m, f[0]);
    };

    private ChatServer(String endpoint)
    {
        _communicator = Ice.Util.initialize();
        _adapter = _communicator.createObjectAdapterWithEndpoints("ChatServer", endpoint);
        _adapter.add(new Router(), Ice.Util.stringToIdentity(ROUTER_ID));
        _adapter.add(new Factory(), Ice.Util.stringToIdentity(FACTORY_ID));
        _adapter.activate();
    }

    private synchronized List<Member> others(String name)
    {
        List<Member> l = new ArrayList<Member>(_members.values());
        l.removeIf(m -> m.name().equals(name));
        return l;
    }

    /** Adds a member (replacing an older one of that name) and tells the others. */
    private Ice.ObjectPrx join(Member m, Ice.Object servant)
    {
        Member old;
        synchronized(this)
        {
            old = _members.put(m.name(), m);
        }
        if(old != null)
        {
            _adapter.remove(((Session)old).id);
        }
        long now = System.currentTimeMillis();
        for(Member o : others(m.name()))
        {
            o.joined(now, m.name());
        }
        return _adapter.add(servant, ((Session)m).id);
    }

    private void leave(Member m)
    {
        synchronized(this)
        {
            if(_members.get(m.name()) != m)
            {
                return;
            }
            _members.remove(m.name());
        }
        _adapter.remove(((Session)m).id);
        long now = System.currentTimeMillis();
        for(Member o : others(m.name()))
        {
            o.left(now, m.name());
        }
    }

    private long say(String who, String text) throws InvalidMessageException
    {
        if(text == null || text.trim().isEmpty())
        {
            throw new InvalidMessageException("empty message");
        }
        long now = System.currentTimeMillis();
        for(Member o : others(who))
        {
            o.said(now, who, text);
        }
        return now;
    }

    /** Hands a copy of the message to the member id, or queues it until id sets its callback. */
    private void deliver(MessageI m, String id)
    {
        MessageI copy = (MessageI)m.clone();
        copy.id = Ice.Util.generateUUID();
        Member r;
        synchronized(this)
        {
            _messages.put(copy.id, copy);
            r = _members.get(id);
        }
        ChatRoomCallbackPrx cb = r instanceof ChatSessionI ? ((ChatSessionI)r).callback : null;
        try
        {
            if(cb == null)
            {
                throw new Ice.ConnectFailedException("no callback for " + id);
            }
            copy.msgState = ARRIVE;
            cb.receiveMsg(copy);
        }
        catch(Ice.LocalException ex)
        {
            copy.msgState = 0;
            synchronized(this)
            {
                _queued.computeIfAbsent(id, k -> new ArrayList<MessageI>()).add(copy);
            }
        }
    }

    private synchronized String[] names()
    {
        return _members.keySet().toArray(new String[0]);
    }

    private static class Session
    {
        final Ice.Identity id = new Ice.Identity(Ice.Util.generateUUID(), "session");
    }

    private final class Router extends Glacier2._RouterDisp
    {
        /**
         * Any non-blank user id gets a session here, and the password is never read, unlike a real
         * Glacier2 router, which checks the user id and password with its configured permissions
         * verifier before it creates a session.
         */
        public Glacier2.SessionPrx createSession(String userId, String password, Ice.Current current)
            throws Glacier2.CannotCreateSessionException
        {
            if(userId == null || userId.trim().isEmpty())
            {
                throw new Glacier2.CannotCreateSessionException("user id is empty");
            }
            ChatSessionI s = new ChatSessionI(userId.trim());
            return Glacier2.SessionPrxHelper.uncheckedCast(join(s, s.servant));
        }

        public String getCategoryForClient(Ice.Current current)
        {
            // This gives a new random UUID on every call, unlike a real Glacier2 router, which
            // returns the one category it assigned to the calling client.
            return Ice.Util.generateUUID();
        }
    }

    /** A user's chat session; the user's ChatRoomCallback is how messages reach the user. */
    private final class ChatSessionI extends Session implements Member
    {
        final String name;
        volatile ChatRoomCallbackPrx callback;
        final Chat._ChatSessionDisp servant = new Chat._ChatSessionDisp()
        {
            public long sendMsg(MessageI m, Ice.Current current) throws InvalidMessageException
            {
                return ChatSessionI.this.sendMsg(m);
            }

            public long send(String content, Ice.Current current) throws InvalidMessageException
            {
                return say(name, content);
            }

            public void setCallback(ChatRoomCallbackPrx cb, Ice.Current current)
            {
                ChatSessionI.this.setCallback(cb);
            }

            public long sendHeart(String heart, Ice.Current current)
            {
                return System.currentTimeMillis();
            }

            public void checkMsg(String msgID, Ice.Current current)
            {
                checkMsgs(new String[] { msgID }, current);
            }

            public void checkMsgs(String[] msgIDs, Ice.Current current)
            {
                synchronized(ChatServer.this)
                {
                    for(String id : msgIDs)
                    {
                        MessageI m = _messages.get(id);
                        if(m != null)
                        {
                            m.msgState = COMPLETE;
                        }
                    }
                }
            }

            public String[] getOnline400(Ice.Current current)
            {
                List<String> l = new ArrayList<String>();
                for(String n : names())
                {
                    if(n.startsWith("400_"))
                    {
                        l.add(n);
                    }
                }
                return l.toArray(new String[0]);
            }

            public String getRandomOnline400(Ice.Current current)
            {
                String[] l = getOnline400(current);
                return l.length == 0 ? "" : l[new java.util.Random().nextInt(l.length)];
            }

            public void destroy(Ice.Current current)
            {
                leave(ChatSessionI.this);
            }
        };

        ChatSessionI(String name)
        {
            this.name = name;
        }

        public String name()
        {
            return name;
        }

        void setCallback(ChatRoomCallbackPrx cb)
        {
            callback = cb;
            if(cb == null)
            {
                return;
            }
            List<MessageI> queued;
            synchronized(ChatServer.this)
            {
                queued = _queued.remove(name);
            }
            try
            {
                cb.init(names());
                if(queued != null)
                {
                    for(MessageI m : queued)
                    {
                        m.msgState = ARRIVE;
                    }
                    cb.receiveMsgs(queued.toArray(new MessageI[0]));
                }
            }
            catch(Ice.LocalException ex)
            {
                callback = null;
            }
        }

        long sendMsg(MessageI m) throws InvalidMessageException
        {
            if(m.msg == null || m.msg.trim().isEmpty())
            {
                throw new InvalidMessageException("empty message");
            }
            if(m.sendType == null || m.sendType.isEmpty())
            {
                throw new InvalidMessageException("no sendType");
            }
            if(m.sendId == null || m.sendId.isEmpty())
            {
                m.sendId = name;
            }
            Set<String> to = new LinkedHashSet<String>();
            for(String id : ((m.toIds == null ? "" : m.toIds) + "|" + (m.toId == null ? "" : m.toId)).split("\\|"))
            {
                id = id.trim();
                if(!id.isEmpty() && !id.equals("null") && !id.equals(name) && !id.equals(m.sendId))
                {
                    to.add(id);
                }
            }
            if(to.isEmpty())
            {
                throw new InvalidMessageException("no recipient in toIds");
            }
            m.sendTime = System.currentTimeMillis();
            for(String id : to)
            {
                deliver(m, id);
            }
            return m.sendTime;
        }

        private void call(Runnable r)
        {
            if(callback != null)
            {
                try
                {
                    r.run();
                }
                catch(Ice.LocalException ex)
                {
                    callback = null;
                }
            }
        }

        public void said(long when, String who, String text)
        {
            call(() -> callback.send(when, who, text));
        }

        public void joined(long when, String who)
        {
            call(() -> callback.join(when, who));
        }

        public void left(long when, String who)
        {
            call(() -> callback.leave(when, who));
        }
    }

    private final class Factory extends BralaZo._BralaZoSessionFactoryDisp
    {
        public BralaZo.BralaZoSessionPrx create(String name, String password, Ice.Current current)
            throws BralaZo.CannotCreateSessionException
        {
            if(name == null || name.trim().isEmpty())
            {
                throw new BralaZo.CannotCreateSessionException("name is empty");
            }
            PollSessionI s = new PollSessionI(name.trim());
            Ice.ObjectPrx p = join(s, s.servant);
            s.initial = names();
            return BralaZo.BralaZoSessionPrxHelper.uncheckedCast(p);
        }
    }

    /** A polling member: what happens in the room waits in its queue until getUpdates. */
    private final class PollSessionI extends Session implements Member
    {
        final String name;
        String[] initial;
        final List<ChatRoomEvent> updates = new ArrayList<ChatRoomEvent>();
        final BralaZo._BralaZoSessionDisp servant = new BralaZo._BralaZoSessionDisp()
        {
            public void destroy(Ice.Current current)
            {
                leave(PollSessionI.this);
            }

            public String[] getInitialUsers(Ice.Current current)
            {
                return initial;
            }

            public ChatRoomEvent[] getUpdates(Ice.Current current)
            {
                synchronized(updates)
                {
                    ChatRoomEvent[] r = updates.toArray(new ChatRoomEvent[0]);
                    updates.clear();
                    return r;
                }
            }

            public long send(String message, Ice.Current current) throws InvalidMessageException
            {
                return say(name, message);
            }
        };

        PollSessionI(String name)
        {
            this.name = name;
        }

        public String name()
        {
            return name;
        }

        private void add(ChatRoomEvent e)
        {
            synchronized(updates)
            {
                updates.add(e);
            }
        }

        public void said(long when, String who, String text)
        {
            add(new ChatRoomEvent(when, who, text));
        }

        public void joined(long when, String who)
        {
            add(new UserJoinedEvent(when, who, ""));
        }

        public void left(long when, String who)
        {
        }
    }
}
