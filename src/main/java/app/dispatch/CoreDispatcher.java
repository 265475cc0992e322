/*
 * Subclasses p_2 and passes false to its constructor.
 */
package app.dispatch;

import kotlinx.coroutines.internal.p_2;

public final class CoreDispatcher extends p_2
{
	public CoreDispatcher()
	{
		super(false);
	}
}
