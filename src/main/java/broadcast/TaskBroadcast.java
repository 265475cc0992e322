package broadcast;

/**
 * Actions a preprocessing task broadcasts when it has saved its photo or could not load it.
 */
public final class TaskBroadcast {
    public static final String ACTION_STEP_DONE = "com.miribex.piceditor.action.PRE_STEP_DONE";
    public static final String ACTION_STEP_FAILED = "com.miribex.piceditor.action.PRE_STEP_FAILED";

    private TaskBroadcast() {
    }
}
