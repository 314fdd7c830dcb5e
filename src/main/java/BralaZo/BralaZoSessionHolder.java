package BralaZo;

public final class BralaZoSessionHolder extends Ice.ObjectHolderBase<BralaZoSession>
{
    public BralaZoSessionHolder()
    {
    }

    public BralaZoSessionHolder(BralaZoSession value)
    {
        this.value = value;
    }

    /**
     * Accepts null or a BralaZoSession. Any other object goes to throwUOE with the type id
     * from type().
     */
    public void patch(Ice.Object v)
    {
        if(v == null || v instanceof BralaZoSession)
        {
            value = (BralaZoSession)v;
        }
        else
        {
            IceInternal.Ex.throwUOE(type(), v);
        }
    }

    public String type()
    {
        return _BralaZoSessionDisp.ice_staticId();
    }
}
