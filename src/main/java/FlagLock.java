public final class FlagLock
{
	public boolean ready = false;


	public FlagLock(Application app)
	{

	}

	/** Set the state of this flag to given value. */
	public final synchronized void signal(final boolean state)
	{
		// Signalling false leaves any waiter blocked until a later true.
		ready = state;
		notify();
	}


	/** Wait until the flag is set. */
	public final synchronized boolean await(final int time)
	{
		while(!ready)
		{
			try
			{
				wait(time);
			}
			catch(InterruptedException interruptedexception)
			{
			}
		}
		return ready;
	}
}
