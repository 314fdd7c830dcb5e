/*
 * Turns plain Ice proxies into typed proxies for user-joined events, a kind of chat room event
 * with no operations of its own. The checkedCast overloads ask the target through ice_isA and
 * return null on a mismatch. The uncheckedCast overloads wrap without asking, and __read wraps any
 * non-null proxy taken off a stream in the same way. ice_staticId and the delegate factories serve
 * the Ice proxy base.
 */
package BralaZo;

public final class UserJoinedEventPrxHelper extends Ice.ObjectPrxHelperBase implements UserJoinedEventPrx
{
    /**
     * A proxy already of this type is returned as is, without a remote call. Otherwise the target
     * is asked for the event's type id, and the result is null when it says no or when __obj is
     * null.
     */
    public static UserJoinedEventPrx checkedCast(Ice.ObjectPrx __obj)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof UserJoinedEventPrx)
            {
                __d = (UserJoinedEventPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId()))
                {
                    final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as above, with __ctx sent along on the ice_isA request.
     */
    public static UserJoinedEventPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof UserJoinedEventPrx)
            {
                __d = (UserJoinedEventPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId(), __ctx))
                {
                    final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Always contacts the target, even for a proxy of this type, because ice_facet points it at
     * another facet; a missing facet returns null instead of throwing.
     */
    public static UserJoinedEventPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId()))
                {
                    final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException __ex)
            {
            }
        }
        return __d;
    }

    public static UserJoinedEventPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId(), __ctx))
                {
                    final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException __ex)
            {
            }
        }
        return __d;
    }

    /**
     * No remote check: a proxy of the wrong type is still wrapped, and the mismatch shows up only
     * on first use.
     */
    public static UserJoinedEventPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof UserJoinedEventPrx)
            {
                __d = (UserJoinedEventPrx)__obj;
            }
            else
            {
                final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always builds a new wrapper, since the facet proxy differs from __obj.
     */
    public static UserJoinedEventPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        UserJoinedEventPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            final UserJoinedEventPrxHelper __h = new UserJoinedEventPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Listed from the base type to the most derived, so index 2 is this type's own id, which
     * ice_staticId returns and the checked casts test for.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::BralaZo::ChatRoomEvent",
        "::BralaZo::UserJoinedEvent"
    };

    public static String ice_staticId()
    {
        return __ids[2];
    }

    @Override
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _UserJoinedEventDelM();
    }

    @Override
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _UserJoinedEventDelD();
    }

    public static void __write(IceInternal.BasicStream __os, UserJoinedEventPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Wraps without a remote check; a null proxy on the stream gives null.
     */
    public static UserJoinedEventPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            UserJoinedEventPrxHelper result = new UserJoinedEventPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
