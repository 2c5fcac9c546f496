package reader.model.tts;

/** Told by the AI multi-role trial countdown. */
public interface MultiRoleTrialListener {
    /** Each second of the countdown: the user status and the seconds left. */
    void onTimeChanged(int status, int seconds);

    /** The trial of that user status ran out. */
    void onAiStatusChanged(int status);
}
